package com.ralvarix.cloud.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ralvarix.cloud.MosquittoBroker;
import com.ralvarix.cloud.Recorder;
import com.ralvarix.cloud.Recorder.Arrival;
import com.ralvarix.cloud.message.EdcPayload;
import com.ralvarix.cloud.net.mqtt.MqttClient;
import com.ralvarix.cloud.net.mqtt.MqttClientFactory;

import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EdcCloudClientTest {
    private static MosquittoBroker broker;

    @BeforeAll
    static void startBroker() throws Exception {
        broker = new MosquittoBroker();
    }

    @AfterAll
    static void stopBroker() throws Exception {
        broker.close();
    }

    static EdcCloudClient newClient(String url, String clientId, short reconnectInterval, Recorder recorder) throws Exception {
        EdcConfiguration configuration = EdcConfigurationFactory.getInstance().newEdcConfiguration("acme", clientId,
                url, clientId, "acme_broker", "secret", (short) 30, reconnectInterval, "gone", 0, false);
        return EdcClientFactory.newInstance(configuration, EdcDeviceProfileFactory.getInstance().newEdcDeviceProfile(), recorder);
    }

    /** A plain MQTT client subscribed to the topics, to see what reaches the broker. */
    static MqttClient watch(String url, Recorder recorder, String topic) throws Exception {
        MqttClient watcher = MqttClientFactory.getInstance().newMqttClient(url, recorder, null);
        watcher.connect("watcher-" + System.nanoTime(), true, (short) 30);
        recorder.expect("subscribed " + watcher.subscribe(new String[] { topic }, new int[] { 1 }));
        return watcher;
    }

    @Test
    void sessionPublishesBirthAndDeathCertificates() throws Exception {
        Recorder watched = new Recorder();
        MqttClient watcher = watch(broker.url(), watched, "$EDC/#");
        EdcCloudClient client = newClient(broker.url(), "dev-1", (short) 10, new Recorder());
        client.startSession();
        Arrival birth = watched.next();
        assertEquals("$EDC/acme/dev-1/MQTT/BIRTH", birth.topic());
        EdcPayload birthPayload = EdcPayload.buildFromByteArray(birth.bytes());
        assertEquals("Java Device", birthPayload.getMetric("display_name"));
        assertNotNull(birthPayload.getPosition());

        client.stopSession();
        Arrival death = watched.next();
        assertEquals("$EDC/acme/dev-1/MQTT/DC", death.topic());
        assertEquals(Set.of("uptime", "display_name"), EdcPayload.buildFromByteArray(death.bytes()).metricNames());
        client.terminate();
        watcher.terminate();
    }

    @Test
    void publishesSubscribesAndUnsubscribesOnDataAndControlTopics() throws Exception {
        Recorder watched = new Recorder();
        MqttClient watcher = watch(broker.url(), watched, "acme/dev-2/out");
        Recorder recorder = new Recorder();
        EdcCloudClient client = newClient(broker.url(), "dev-2", (short) 10, recorder);
        client.startSession();

        EdcPayload payload = new EdcPayload();
        payload.addMetric("temperature", 21.5);
        recorder.expect("published " + client.publish("out", payload, 1, false));
        assertEquals(21.5, EdcPayload.buildFromByteArray(watched.next().bytes()).getMetric("temperature"));

        recorder.expect("subscribed " + client.subscribe("in", 1));
        recorder.expect("subscribed " + client.controlSubscribe("cmd", 1));
        assertEquals("acme/dev-2/in", client.getSubscriptions()[0].getSemanticTopic());
        assertEquals("$EDC/acme/dev-2/cmd", client.getSubscriptions()[1].getSemanticTopic());

        client.publish("in", payload, 0, false);
        Arrival data = recorder.next();
        assertEquals("dev-2", data.asset());
        assertEquals("in", data.topic());
        assertEquals(21.5, data.edcPayload().getMetric("temperature"));
        // what is not a payload arrives as raw bytes
        client.controlPublish("cmd", "reboot".getBytes(), 0, false);
        Arrival control = recorder.next();
        assertEquals(true, control.control());
        assertEquals("cmd", control.topic());
        assertArrayEquals("reboot".getBytes(), control.bytes());

        recorder.expect("unsubscribed " + client.unsubscribe("in"));
        recorder.expect("unsubscribed " + client.controlUnsubscribe("cmd"));
        assertEquals(null, client.getSubscriptions());
        client.publish("in", payload, 0, false);
        client.publish("out", payload, 0, false);
        watched.next();
        assertEquals(null, recorder.arrivals.poll());

        client.stopSession();
        EdcClientException e = assertThrows(EdcClientException.class, () -> client.unsubscribe("in"));
        assertEquals(EdcClientErrorCode.NOT_CONNECTED, e.getCode());
        client.terminate();
        watcher.terminate();
    }

    @Test
    void reconnectsPublishesItsBirthAgainAndRenewsItsSubscriptions() throws Exception {
        try (MosquittoBroker own = new MosquittoBroker()) {
            Recorder recorder = new Recorder();
            EdcCloudClient client = newClient(own.url(), "dev-3", (short) 3, recorder);
            client.startSession();
            recorder.expect("subscribed " + client.subscribe("in", 1));

            own.stop();
            recorder.expect("lost");
            // the first try has failed; the next comes three seconds later, once the watcher is there
            Thread.sleep(500);
            own.start();
            Recorder watched = new Recorder();
            MqttClient watcher = watch(own.url(), watched, "$EDC/#");
            assertEquals("$EDC/acme/dev-3/MQTT/BIRTH", watched.next().topic());
            // the renewed subscription and the restored connection, in either order
            Set<String> events = Set.of(recorder.events.take(), recorder.events.take());
            assertEquals(true, events.contains("restored"), events.toString());
            assertEquals(true, events.stream().anyMatch(event -> event.startsWith("subscribed")), events.toString());

            watcher.publish("acme/dev-3/in", "back".getBytes(), 1, false);
            assertEquals("in", recorder.next().topic());
            client.stopSession();
            client.terminate();
            watcher.terminate();
        }
    }
}
