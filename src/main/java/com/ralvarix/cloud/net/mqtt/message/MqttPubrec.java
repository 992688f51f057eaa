package com.ralvarix.cloud.net.mqtt.message;

import com.ralvarix.cloud.net.mqtt.impl.AbstractMqttClient;

/**
 * PUBREC: the message id alone. The one the client sends for a QoS 2 publish it received keeps
 * that publish until the PUBREL comes.
 */
public class MqttPubrec extends MqttIdMessage
{
    private MqttPublish receiveMessage = null;

    public MqttPubrec()
    {
        super(AbstractMqttClient.PUBREC);
    }

    public MqttPubrec(byte[] bytes)
    {
        super(bytes);
    }

    public MqttPublish getReceiveMessage() {
        return receiveMessage;
    }

    public void setReceiveMessage(MqttPublish receiveMessage) {
        this.receiveMessage = receiveMessage;
    }
}
