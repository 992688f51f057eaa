/*
 * PUBCOMP relies on MqttIdMessage, which writes the message id on send and reads it on receive.
 */
package com.ralvarix.cloud.net.mqtt.message;

import com.ralvarix.cloud.net.mqtt.impl.AbstractMqttClient;

/** PUBCOMP: the message id alone. */
public class MqttPubcomp extends MqttIdMessage
{
    public MqttPubcomp()
    {
        super(AbstractMqttClient.PUBCOMP);
    }

    public MqttPubcomp(byte[] bytes)
    {
        super(bytes);
    }
}
