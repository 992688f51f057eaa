/*
 * DISCONNECT has no body, so the inherited empty writeBody and the fixed-header parsing are all it
 * needs.
 */
package com.ralvarix.cloud.net.mqtt.message;

import com.ralvarix.cloud.net.mqtt.impl.AbstractMqttClient;

/** DISCONNECT: the fixed header alone. */
public class MqttDisconnect extends MqttMessage
{
    public MqttDisconnect()
    {
        super(AbstractMqttClient.DISCONNECT);
    }

    public MqttDisconnect(byte[] bytes)
    {
        super(bytes);
    }
}
