/*
 * PINGRESP has no body; building it sets only the type, and parsing reads only the fixed header.
 */
package com.ralvarix.cloud.net.mqtt.message;

import com.ralvarix.cloud.net.mqtt.impl.AbstractMqttClient;

/** PINGRESP: the fixed header alone. */
public class MqttPingresp extends MqttMessage
{
    public MqttPingresp()
    {
        super(AbstractMqttClient.PINGRESP);
    }

    public MqttPingresp(byte[] bytes)
    {
        super(bytes);
    }
}
