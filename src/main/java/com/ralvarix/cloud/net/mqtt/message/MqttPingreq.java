/*
 * PINGREQ has no body; the inherited empty writeBody and fixed-header parsing cover both
 * directions.
 */
package com.ralvarix.cloud.net.mqtt.message;

import com.ralvarix.cloud.net.mqtt.impl.AbstractMqttClient;

/** PINGREQ: the fixed header alone. */
public class MqttPingreq extends MqttMessage
{
    public MqttPingreq()
    {
        super(AbstractMqttClient.PINGREQ);
    }

    public MqttPingreq(byte[] bytes)
    {
        super(bytes);
    }
}
