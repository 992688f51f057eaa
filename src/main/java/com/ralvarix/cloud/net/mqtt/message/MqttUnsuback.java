package com.ralvarix.cloud.net.mqtt.message;

/** UNSUBACK: the message id alone. */
public class MqttUnsuback extends MqttIdMessage
{
    public MqttUnsuback(byte[] bytes)
    {
        super(bytes);
    }
}
