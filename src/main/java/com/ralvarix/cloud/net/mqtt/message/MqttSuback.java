package com.ralvarix.cloud.net.mqtt.message;

import java.util.Arrays;

/** SUBACK: the message id, then the granted QoS of each topic, in the order they were asked. */
public class MqttSuback extends MqttMessage
{
    private byte[] qosList;

    public MqttSuback(byte[] bytes)
    {
        super(bytes);
        setId(readShort(bytes, offset));
        qosList = Arrays.copyOfRange(bytes, offset + 2, bytes.length);
    }

    public byte[] getQosList() {
        return qosList;
    }
}
