/*
 * Drives MqttPendingMessageQueue with a writer that only collects the bytes it is given, so the
 * test sees exactly what would be written and in what order. Messages added while the queue is
 * disabled must wait. Once the queue is enabled they are written in order and leave the queue.
 * After the retry time, only the unfinished QoS 2 exchange is written again.
 */
package com.ralvarix.cloud.net.mqtt.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvarix.cloud.net.mqtt.message.MqttPublish;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class MqttPendingMessageQueueTest {

    private static MqttPublish publish(int id, int qos) {
        MqttPublish publish = new MqttPublish();
        publish.setId(id);
        publish.setQos(qos);
        publish.setTopic("q");
        return publish;
    }

    @Test
    void writesInOrderOnlyWhenEnabledAndAgainWhatIsNotAcknowledged() throws Exception {
        List<byte[]> written = Collections.synchronizedList(new ArrayList<byte[]>());
        // written::add receives every packet the queue writes; the list is synchronized because
        // the writes come from the queue's own thread.
        MqttPendingMessageQueue queue = new MqttPendingMessageQueue(written::add);
        // The 1300 ms wait below is sized to outlast this retry of 1.
        queue.setRetry(1);
        queue.start();
        MqttPublish first = publish(1, 1);
        MqttPublish second = publish(2, 2);
        queue.addUnsentMessage(first);
        queue.addUnsentMessage(second);
        assertEquals(2, queue.getQueueSize());

        Thread.sleep(300);
        assertTrue(written.isEmpty(), "written while disabled");
        queue.enable();
        Thread.sleep(300);
        assertEquals(0, queue.getQueueSize());
        assertEquals(2, written.size());
        assertArrayEquals(publish(1, 1).getBytes(), written.get(0));
        assertArrayEquals(publish(2, 2).getBytes(), written.get(1));

        // the first is acknowledged, the second got its PUBREC: only a PUBREL goes out again, with DUP
        queue.removeMessage(1);
        queue.firstAckReceived(2);
        assertFalse(queue.contains(1));
        // After the wait only message 2's PUBREL has been written again, three writes in all; the
        // removed message 1 is not resent.
        Thread.sleep(1300);
        queue.stop();
        assertEquals(3, written.size());
        assertArrayEquals(new byte[] { 0x6A, 2, 0, 2 }, written.get(2));
    }
}
