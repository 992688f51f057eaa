/*
 * Serializes each kind of MQTT packet built here, checks its leading bytes against hand-built
 * values, and parses the bytes back through the byte-array constructor to check that nothing is
 * lost. CONNECT and SUBSCRIBE are compared byte for byte, the others by round trip and by fields.
 */
package com.ralvarix.cloud.net.mqtt.message;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MqttMessageTest {

    @Test
    void packetsReadBackWhatTheyWrite() {
        MqttConnect connect = new MqttConnect();
        connect.setProtocolName("MQIsdp");
        connect.setProtocolVersion(3);
        connect.setClientId("device");
        connect.setCleanStart(true);
        connect.setKeepAlive((short) 300);
        connect.setWillFlag(true);
        connect.setWillTopic("will");
        connect.setWillQos(1);
        connect.setWillMessage("bye");
        connect.setWillRetain(true);
        connect.setUseUsername(true);
        connect.setUsePassword(true);
        connect.setUsername("user");
        connect.setPassword("secret");
        byte[] bytes = connect.getBytes();
        // CONNECT, remaining length, "MQIsdp", version 3, flags: username, password, will retain, QoS 1, will, clean
        assertArrayEquals(new byte[] { 0x10, 45, 0, 6, 'M', 'Q', 'I', 's', 'd', 'p', 3, (byte) 0xEE, 1, 44 },
                java.util.Arrays.copyOf(bytes, 14));
        assertArrayEquals(bytes, new MqttConnect(bytes).getBytes());

        MqttSubscribe subscribe = new MqttSubscribe();
        subscribe.setId(513);
        subscribe.setTopicList(new String[] { "a/b", "c" });
        subscribe.setQosList(new int[] { 2, 0 });
        bytes = subscribe.getBytes();
        // Id 513 is written as 2, 1 because 2 × 256 + 1 = 513; the remaining length 12 is the 2 id
        // bytes plus 6 for "a/b" with its QoS and 4 for "c" with its QoS.
        assertArrayEquals(new byte[] { (byte) 0x82, 12, 2, 1, 0, 3, 'a', '/', 'b', 2, 0, 1, 'c', 0 }, bytes);
        assertArrayEquals(bytes, new MqttSubscribe(bytes).getBytes());

        MqttUnsubscribe unsubscribe = new MqttUnsubscribe();
        unsubscribe.setId(3);
        unsubscribe.setTopics(new String[] { "a/b", "c" });
        bytes = unsubscribe.getBytes();
        assertEquals((byte) 0xA2, bytes[0]);
        assertArrayEquals(bytes, new MqttUnsubscribe(bytes).getBytes());

        MqttPublish publish = new MqttPublish();
        publish.setQos(2);
        publish.setRetain(true);
        publish.setId(9);
        publish.setTopic("t");
        // A 200-byte payload puts the remaining length past 127, so it takes two bytes and the
        // parser must read both.
        publish.setPayload(new byte[200]);
        MqttPublish read = new MqttPublish(publish.getBytes());
        assertEquals(9, read.getId());
        assertEquals(2, read.getQos());
        assertEquals("t", read.getTopic());
        assertEquals(200, read.getPayload().length);
    }
}
