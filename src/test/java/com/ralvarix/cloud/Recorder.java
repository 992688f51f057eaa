package com.ralvarix.cloud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.ralvarix.cloud.client.EdcCallbackHandler;
import com.ralvarix.cloud.message.EdcPayload;
import com.ralvarix.cloud.net.mqtt.MqttCallbackHandler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Records what a client's callbacks hear: events as "published 3", "subscribed 2", "lost", ...,
 * and arrivals apart.
 */
public class Recorder implements MqttCallbackHandler, EdcCallbackHandler {

    /** payload is an EdcPayload or the raw bytes; asset is null for an MQTT arrival. */
    public record Arrival(String asset, String topic, Object payload, int qos, boolean control) {
        public byte[] bytes() {
            return (byte[]) payload;
        }

        public EdcPayload edcPayload() {
            return (EdcPayload) payload;
        }
    }

    public final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
    public final BlockingQueue<Arrival> arrivals = new LinkedBlockingQueue<Arrival>();

    /** Waits for the next event and checks it. */
    public void expect(String event) throws InterruptedException {
        assertEquals(event, events.poll(15, TimeUnit.SECONDS));
    }

    public Arrival next() throws InterruptedException {
        Arrival arrival = arrivals.poll(15, TimeUnit.SECONDS);
        assertNotNull(arrival, "nothing arrived");
        return arrival;
    }

    @Override
    public void connectionLost() {
        events.add("lost");
    }

    @Override
    public void connectionRestored() {
        events.add("restored");
    }

    @Override
    public void publishArrived(String topic, byte[] msg, int qos, boolean retain) {
        arrivals.add(new Arrival(null, topic, msg, qos, false));
    }

    @Override
    public void published(int msgId) {
        events.add("published " + msgId);
    }

    @Override
    public void subscribed(int msgId, byte[] grantedQos) {
        events.add("subscribed " + msgId);
    }

    @Override
    public void subscribed(int msgId) {
        events.add("subscribed " + msgId);
    }

    @Override
    public void unsubscribed(int msgId) {
        events.add("unsubscribed " + msgId);
    }

    @Override
    public void controlArrived(String asset, String topic, EdcPayload msg, int qos, boolean retained) {
        arrivals.add(new Arrival(asset, topic, msg, qos, true));
    }

    @Override
    public void publishArrived(String asset, String topic, EdcPayload msg, int qos, boolean retained) {
        arrivals.add(new Arrival(asset, topic, msg, qos, false));
    }

    @Override
    public void controlArrived(String asset, String topic, byte[] payload, int qos, boolean retained) {
        arrivals.add(new Arrival(asset, topic, payload, qos, true));
    }

    @Override
    public void publishArrived(String asset, String topic, byte[] payload, int qos, boolean retained) {
        arrivals.add(new Arrival(asset, topic, payload, qos, false));
    }
}
