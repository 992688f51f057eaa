package com.ralvarix.cloud.net.mqtt.message;

import com.ralvarix.cloud.net.mqtt.impl.AbstractMqttClient;

/** PUBREL: the message id alone. */
public class MqttPubrel extends MqttIdMessage
{
    public MqttPubrel()
    {
        super(AbstractMqttClient.PUBREL);
        // PUBREL goes at QoS 1, as it is acknowledged by a PUBCOMP
        setQos(1);
    }

    public MqttPubrel(byte[] bytes)
    {
        super(bytes);
    }
}
