/*
 * Builds and parses SUBSCRIBE: setTopicList and setQosList feed writeBody, which pairs each topic
 * with the QoS at the same index, and the byte-array constructor reads those pairs back until the
 * packet ends.
 */
package com.ralvarix.cloud.net.mqtt.message;

import com.ralvarix.cloud.net.mqtt.impl.AbstractMqttClient;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** SUBSCRIBE, at QoS 1: the message id, then each topic followed by its requested QoS byte. */
public class MqttSubscribe extends MqttMessage
{
    private String[] topicList = new String[0];
    private int[] qosList = new int[0];

    public MqttSubscribe()
    {
        super(AbstractMqttClient.SUBSCRIBE);
        // Set at QoS 1 in the fixed header, as SUBSCRIBE is acknowledged by a SUBACK.
        setQos(1);
    }

    public MqttSubscribe(byte[] bytes)
    {
        super(bytes);
        setId(readShort(bytes, offset));
        List<String> topics = new ArrayList<String>();
        List<Integer> qoss = new ArrayList<Integer>();
        int pos = offset + 2;
        // Each pass takes one topic and its QoS byte; e.g. topic "x" at pos 4 spans 4 to 6, its
        // QoS byte is at 7, and pos ends at 8. A truncated last pair throws an index exception.
        while (pos < bytes.length) {
            topics.add(readString(bytes, pos));
            pos += 2 + readShort(bytes, pos);
            qoss.add(bytes[pos++] & 0x03);
        }
        topicList = topics.toArray(new String[topics.size()]);
        qosList = qoss.stream().mapToInt(Integer::intValue).toArray();
    }

    public void setTopicList(String[] topicList) {
        this.topicList = topicList;
    }

    public void setQosList(int[] qosList) {
        this.qosList = qosList;
    }

    @Override
    protected void writeBody(DataOutputStream out) throws IOException {
        out.writeShort(getId());
        // The loop runs over topicList, so qosList must be at least as long.
        for (int i = 0; i < topicList.length; i++) {
            writeString(out, topicList[i]);
            out.write(qosList[i]);
        }
    }
}
