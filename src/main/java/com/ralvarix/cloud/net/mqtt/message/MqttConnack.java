package com.ralvarix.cloud.net.mqtt.message;

/** CONNACK: a reserved byte, then the return code (0 accepted, 1 to 5 the refusals). */
public class MqttConnack extends MqttMessage
{
    private int returnCode;

    public MqttConnack(byte[] bytes)
    {
        super(bytes);
        returnCode = bytes[offset + 1] & 0xFF;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
