/*
 * Builds and parses PUBLISH: writeBody and the byte-array constructor both put the topic first,
 * the message id only when QoS is above 0, and the payload last.
 */
package com.ralvarix.cloud.net.mqtt.message;

import com.ralvarix.cloud.net.mqtt.impl.AbstractMqttClient;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

/** PUBLISH: the topic, the message id at QoS 1 and 2 only, then the payload up to the end. */
public class MqttPublish extends MqttMessage
{
    private String topic;
    /**
     * Starts empty, so writeBody still works when no payload was set.
     */
    private byte[] payload = new byte[0];

    public MqttPublish()
    {
        super(AbstractMqttClient.PUBLISH);
    }

    public MqttPublish(byte[] bytes)
    {
        super(bytes);
        topic = readString(bytes, offset);
        int pos = offset + 2 + readShort(bytes, offset);
        if (getQos() > 0) {
            setId(readShort(bytes, pos));
            pos += 2;
        }
        // The payload runs to the end of the array, so bytes must hold exactly one packet; e.g.
        // topic "a/b" at offset 2 with QoS 1 puts the id at 7 and 8 and the payload from index 9.
        payload = Arrays.copyOfRange(bytes, pos, bytes.length);
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    @Override
    protected void writeBody(DataOutputStream out) throws IOException {
        writeString(out, topic);
        if (getQos() > 0) {
            out.writeShort(getId());
        }
        out.write(payload);
    }
}
