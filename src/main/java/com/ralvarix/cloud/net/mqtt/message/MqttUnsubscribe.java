/*
 * Builds and parses UNSUBSCRIBE, whose body is the message id followed by the topic strings with
 * no QoS bytes; the constructor reads strings until the array ends.
 */
package com.ralvarix.cloud.net.mqtt.message;

import com.ralvarix.cloud.net.mqtt.impl.AbstractMqttClient;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** UNSUBSCRIBE, at QoS 1: the message id, then the topics. */
public class MqttUnsubscribe extends MqttMessage
{
    private String[] topics = new String[0];

    public MqttUnsubscribe()
    {
        super(AbstractMqttClient.UNSUBSCRIBE);
        // Sent at QoS 1, as UNSUBSCRIBE is acknowledged by an UNSUBACK.
        setQos(1);
    }

    public MqttUnsubscribe(byte[] bytes)
    {
        super(bytes);
        setId(readShort(bytes, offset));
        List<String> list = new ArrayList<String>();
        // Each step moves past two length bytes and the text, so pos must land exactly on the
        // array end.
        for (int pos = offset + 2; pos < bytes.length; pos += 2 + readShort(bytes, pos)) {
            list.add(readString(bytes, pos));
        }
        topics = list.toArray(new String[list.size()]);
    }

    public void setTopics(String[] topics) {
        this.topics = topics;
    }

    @Override
    protected void writeBody(DataOutputStream out) throws IOException {
        out.writeShort(getId());
        for (String topic : topics) {
            writeString(out, topic);
        }
    }
}
