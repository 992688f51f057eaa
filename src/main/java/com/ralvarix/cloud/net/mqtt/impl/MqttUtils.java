package com.ralvarix.cloud.net.mqtt.impl;

public class MqttUtils
{
    private MqttUtils() { }

    /** The byte read as a number from 0 to 255. */
    public static int unsignedByteToInt(byte b) {
        return b & 0xFF;
    }

    /** Two hex digits a byte, e.g. {0x20, 0x02} gives "2002". */
    public static String getHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", unsignedByteToInt(b)));
        }
        return sb.toString();
    }
}
