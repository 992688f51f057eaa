package com.ralvarix.cloud.net.mqtt.message;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * An MQTT 3.1 packet. The fixed header holds the type, the DUP flag, the QoS and the RETAIN flag,
 * then the remaining length in one to four bytes; each subclass writes and reads the variable
 * header and payload that follow.
 */
public abstract class MqttMessage
{
    private short type;
    private boolean dup = false;
    private int qos = 0;
    private boolean retain = false;
    private int id = 0;

    /** In a received packet, the index of the first byte after the fixed header. */
    protected int offset = 0;

    protected MqttMessage(short type)
    {
        this.type = type;
    }

    /** Reads the fixed header of a received packet. */
    protected MqttMessage(byte[] bytes)
    {
        this.type = (short) ((bytes[0] >>> 4) & 0x0F);
        this.dup = (bytes[0] & 0x08) != 0;
        this.qos = (bytes[0] >>> 1) & 0x03;
        this.retain = (bytes[0] & 0x01) != 0;
        offset = 1;
        while ((bytes[offset++] & 0x80) != 0) {
            // one more byte of remaining length
        }
    }

    public short getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQos() {
        return qos;
    }

    public void setQos(int qos) {
        this.qos = qos;
    }

    public boolean isRetain() {
        return retain;
    }

    public void setRetain(boolean retain) {
        this.retain = retain;
    }

    /** Set on a packet that is written again. */
    public void setDup(boolean dup) {
        this.dup = dup;
    }

    /** The whole packet: fixed header, variable header and payload. */
    public byte[] getBytes() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            writeBody(new DataOutputStream(body));
        } catch (IOException e) {
            // a byte array stream does not fail
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        packet.write((type << 4) | (dup ? 0x08 : 0) | (qos << 1) | (retain ? 0x01 : 0));
        int length = body.size();
        do {
            int digit = length % 128;
            length = length / 128;
            packet.write(length > 0 ? digit | 0x80 : digit);
        } while (length > 0);
        packet.write(body.toByteArray(), 0, body.size());
        return packet.toByteArray();
    }

    /** Writes what follows the fixed header; nothing for the packets that have only that. */
    protected void writeBody(DataOutputStream out) throws IOException {
    }

    protected static void writeString(DataOutputStream out, String value) throws IOException {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        out.writeShort(bytes.length);
        out.write(bytes);
    }

    /** A two-byte number, most significant byte first, as message ids and string lengths are. */
    protected static int readShort(byte[] bytes, int pos) {
        return ((bytes[pos] & 0xFF) << 8) | (bytes[pos + 1] & 0xFF);
    }

    /** A string with its two-byte length in front; it takes 2 + length bytes from pos. */
    protected static String readString(byte[] bytes, int pos) {
        return new String(bytes, pos + 2, readShort(bytes, pos), StandardCharsets.UTF_8);
    }
}
