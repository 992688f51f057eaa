/*
 * Builds and parses the MQTT CONNECT packet. The setters fill the fields for writeBody, and the
 * byte-array constructor reads the same fields back once MqttMessage has read the fixed header.
 * The optional strings are present only when their flag bits are set, so reading and writing must
 * keep the same order and the same flag tests.
 */
package com.ralvarix.cloud.net.mqtt.message;

import com.ralvarix.cloud.net.mqtt.impl.AbstractMqttClient;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * CONNECT: protocol name and version, the connect flags and the keep alive, then the client id,
 * the will topic and message when the will flag is set, and the username and password when their
 * flags are.
 */
public class MqttConnect extends MqttMessage
{
    private String protocolName;
    private int protocolVersion;
    private String clientId;
    private boolean cleanStart;
    private short keepAlive;
    private boolean willFlag = false;
    private String willTopic;
    private int willQos;
    private String willMessage;
    private boolean willRetain;
    private boolean useUsername = false;
    private boolean usePassword = false;
    private String username;
    private String password;

    public MqttConnect()
    {
        super(AbstractMqttClient.CONNECT);
    }

    public MqttConnect(byte[] bytes)
    {
        super(bytes);
        protocolName = readString(bytes, offset);
        // Skips the protocol name, which is two length bytes plus its text; e.g. a 6-byte name at
        // offset 2 puts pos at 10.
        int pos = offset + 2 + readShort(bytes, offset);
        protocolVersion = bytes[pos++] & 0xFF;
        // The flags byte is sign-extended here, but every test below masks within bits 0 to 7, so
        // a set 0x80 bit still reads correctly.
        int flags = bytes[pos++];
        useUsername = (flags & 0x80) != 0;
        usePassword = (flags & 0x40) != 0;
        willRetain = (flags & 0x20) != 0;
        // Will QoS sits in bits 3 and 4; e.g. flags 0x14 gives (0x14 >>> 3) & 0x03 = 2, with the
        // will flag 0x04 also set.
        willQos = (flags >>> 3) & 0x03;
        willFlag = (flags & 0x04) != 0;
        cleanStart = (flags & 0x02) != 0;
        // A keep alive above 32767 becomes negative in the short, yet writeShort sends the same
        // two bytes back.
        keepAlive = (short) readShort(bytes, pos);
        pos += 2;
        clientId = readString(bytes, pos);
        pos += 2 + readShort(bytes, pos);
        if (willFlag) {
            willTopic = readString(bytes, pos);
            pos += 2 + readShort(bytes, pos);
            willMessage = readString(bytes, pos);
            pos += 2 + readShort(bytes, pos);
        }
        if (useUsername) {
            username = readString(bytes, pos);
            pos += 2 + readShort(bytes, pos);
        }
        if (usePassword) {
            // The password is the last field, so pos is not advanced after it.
            password = readString(bytes, pos);
        }
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCleanStart(boolean cleanStart) {
        this.cleanStart = cleanStart;
    }

    public void setKeepAlive(short keepAlive) {
        this.keepAlive = keepAlive;
    }

    public void setWillFlag(boolean willFlag) {
        this.willFlag = willFlag;
    }

    public void setWillTopic(String willTopic) {
        this.willTopic = willTopic;
    }

    public void setWillQos(int willQos) {
        this.willQos = willQos;
    }

    public void setWillMessage(String willMessage) {
        this.willMessage = willMessage;
    }

    public void setWillRetain(boolean willRetain) {
        this.willRetain = willRetain;
    }

    public void setUseUsername(boolean useUsername) {
        this.useUsername = useUsername;
    }

    public void setUsePassword(boolean usePassword) {
        this.usePassword = usePassword;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    protected void writeBody(DataOutputStream out) throws IOException {
        // A flag goes out only with its value.
        boolean withUsername = useUsername && username != null;
        boolean withPassword = usePassword && password != null;
        writeString(out, protocolName);
        out.write(protocolVersion);
        // Username 0x80, password 0x40 and clean start 0x02 are always decided here; the will bits
        // are added only with the will flag.
        int flags = (withUsername ? 0x80 : 0) | (withPassword ? 0x40 : 0) | (cleanStart ? 0x02 : 0);
        if (willFlag) {
            // willQos is shifted without a mask, so it must stay within 0 to 3 to keep to bits 3
            // and 4.
            flags |= (willRetain ? 0x20 : 0) | (willQos << 3) | 0x04;
        }
        out.write(flags);
        out.writeShort(keepAlive);
        writeString(out, clientId);
        // willTopic and willMessage must be non-null whenever willFlag is set, since writeString
        // calls getBytes on each.
        if (willFlag) {
            writeString(out, willTopic);
            writeString(out, willMessage);
        }
        if (withUsername) {
            writeString(out, username);
        }
        if (withPassword) {
            writeString(out, password);
        }
    }
}
