/*
 * PUBACK relies on MqttIdMessage to write and read the two-byte message id after the fixed header.
 */
package com.ralvarix.cloud.net.mqtt.message;

import com.ralvarix.cloud.net.mqtt.impl.AbstractMqttClient;

/** PUBACK: the message id alone. */
public class MqttPuback extends MqttIdMessage
{
    public MqttPuback()
    {
        super(AbstractMqttClient.PUBACK);
    }

    public MqttPuback(byte[] bytes)
    {
        super(bytes);
    }
}
