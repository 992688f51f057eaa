/*
 * Exercises MqttClient against a mosquitto broker shared by the whole class, and, where a broker
 * must misbehave, against a ServerSocket the test drives by hand. The cases cover publishing and
 * subscribing at QoS 0 to 2, wills and credentials, thread cleanup on terminate, and the
 * persistence handler callbacks with the resending of unacknowledged packets. They also cover TLS
 * with the JVM trust store, connection failures, a repeated PUBREL, and the detection of a lost or
 * silent broker. Each client reports events to a Recorder, whose expect and next calls make the
 * test wait for acknowledgements and arrivals in order. Tests that need to stop or freeze a broker
 * start one of their own.
 */
package com.ralvarix.cloud.net.mqtt;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvarix.cloud.MosquittoBroker;
import com.ralvarix.cloud.Recorder;
import com.ralvarix.cloud.Recorder.Arrival;
import com.ralvarix.cloud.net.mqtt.message.MqttPublish;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MqttClientTest {
    private static MosquittoBroker broker;

    /**
     * One broker serves every test that does not need to stop it; it is started before the first
     * test and closed after the last.
     */
    @BeforeAll
    static void startBroker() throws Exception {
        broker = new MosquittoBroker();
    }

    @AfterAll
    static void stopBroker() throws Exception {
        broker.close();
    }

    /**
     * Passing null as the persistence handler leaves the client without one; only the persistence
     * test supplies its own.
     */
    private static MqttClient newClient(String url, Recorder recorder) throws MqttException {
        return MqttClientFactory.getInstance().newMqttClient(url, recorder, null);
    }

    /** Reads one packet whose remaining length fits in one byte, as those of these tests do. */
    private static byte[] readPacket(Socket socket) throws Exception {
        // The second byte is read as a signed Java byte, so this only works for remaining lengths
        // up to 127, which every packet these tests read stays under.
        byte[] header = socket.getInputStream().readNBytes(2);
        // The packet keeps its two header bytes followed by header[1] body bytes; a packet with 2
        // remaining bytes is therefore 4 bytes in all.
        byte[] packet = Arrays.copyOf(header, 2 + header[1]);
        System.arraycopy(socket.getInputStream().readNBytes(header[1]), 0, packet, 2, header[1]);
        return packet;
    }

    /** A client's socket on a broker that the test plays, and the CONNECT that it sent. */
    record Peer(Socket socket, byte[] connect) {}

    /** Plays the broker on server while connect runs on a thread of its own: accepts the CONNECT. */
    private static Peer accept(ServerSocket server, Callable<Void> connect) throws Exception {
        // connect blocks until the broker answers, so it must run on another thread while this one
        // accepts the socket and replies.
        FutureTask<Void> connecting = new FutureTask<Void>(connect);
        new Thread(connecting).start();
        Socket socket = server.accept();
        // A read timeout of 15 seconds turns a client that never sends its CONNECT into a failed
        // test instead of a hang.
        socket.setSoTimeout(15000);
        byte[] packet = readPacket(socket);
        // Writes a CONNACK with return code 0, which accepts the connection and lets the blocked
        // connect return.
        socket.getOutputStream().write(new byte[] { 0x20, 2, 0, 0 });
        // Waiting on the task rethrows any exception that connect raised, so a refused connection
        // fails the caller here.
        connecting.get(15, TimeUnit.SECONDS);
        return new Peer(socket, packet);
    }

    @Test
    void publishesAndReceivesAtEachQos() throws Exception {
        Recorder recorder = new Recorder();
        MqttClient client = newClient(broker.url(), recorder);
        client.connect("qos-client", true, (short) 30);
        assertTrue(client.isConnected());

        // The three filters are subscribed at QoS 0, 1 and 2, so each publish below comes back at
        // the QoS it was sent with.
        int subscribeId = client.subscribe(new String[] { "t/0", "t/1", "t/2" }, new int[] { 0, 1, 2 });
        recorder.expect("subscribed " + subscribeId);
        // a payload long enough for a remaining length of three bytes
        byte[] large = new byte[20000];
        // A non-zero last byte makes a payload that was cut short at the end show up in the array
        // comparison.
        large[19999] = 7;
        for (int qos = 0; qos <= 2; qos++) {
            // The large payload goes out at QoS 1: 20000 is above 16383, the most that two length
            // bytes can encode, so the remaining length takes three bytes.
            byte[] payload = (qos == 1) ? large : ("at qos " + qos).getBytes();
            int id = client.publish("t/" + qos, payload, qos, false);
            // Only QoS 1 and 2 publishes are acknowledged, so only they produce a "published"
            // event.
            if (qos > 0) {
                recorder.expect("published " + id);
            }
            Arrival arrival = recorder.next();
            assertEquals("t/" + qos, arrival.topic());
            assertArrayEquals(payload, arrival.bytes());
            assertEquals(qos, arrival.qos());
        }

        int unsubscribeId = client.unsubscribe(new String[] { "t/0" });
        recorder.expect("unsubscribed " + unsubscribeId);
        // Nothing listens on t/0 any more, so the next arrival must be the later t/1 message; the
        // ping in between shows the connection still carries traffic after a PINGREQ.
        client.publish("t/0", "nobody listens".getBytes(), 0, false);
        client.ping();
        client.publish("t/1", "still here".getBytes(), 0, false);
        assertEquals("t/1", recorder.next().topic());

        // Disconnecting and connecting again with the same client object checks that one instance
        // can be reused for a new session.
        client.disconnect();
        assertFalse(client.isConnected());
        client.connect("qos-client", true, (short) 30);
        assertTrue(client.isConnected());
        client.disconnect();
        client.terminate();
    }

    @Test
    void connectsWithCredentialsAndAWillThatTheBrokerPublishesWhenTheClientGoes() throws Exception {
        Recorder watcher = new Recorder();
        MqttClient watching = newClient(broker.url(), watcher);
        watching.connect("watcher", true, (short) 30);
        // The watcher's subscription is confirmed before the willing client connects, so the
        // broker has a subscriber to deliver the will to.
        watcher.expect("subscribed " + watching.subscribe(new String[] { "will/topic" }, new int[] { 1 }));

        MqttClient willing = newClient(broker.url(), new Recorder());
        // The will is set at QoS 1 and not retained, with user and password sent in the same
        // CONNECT.
        willing.connect("willing", true, (short) 30, "will/topic", 1, "gone", false, "user", "secret");
        assertTrue(willing.isConnected());
        // terminate closes the socket without a DISCONNECT
        willing.terminate();

        Arrival will = watcher.next();
        assertEquals("will/topic", will.topic());
        assertEquals("gone", new String(will.bytes()));
        watching.terminate();
    }

    @Test
    void terminateEndsTheClientThreads() throws Exception {
        // Threads alive before the client is created are the baseline; any thread left over
        // afterwards was started by the client.
        Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        MqttClient client = newClient(broker.url(), new Recorder());
        client.connect("terminated", true, (short) 30);
        client.terminate();
        Set<Thread> started = new HashSet<Thread>();
        // Client threads may need a moment to finish after terminate, so the set is checked up to
        // 50 times at 100 ms intervals, about five seconds in all, before the test fails.
        for (int i = 0; i < 50; i++) {
            started = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
            started.removeAll(before);
            if (started.isEmpty()) {
                break;
            }
            Thread.sleep(100);
        }
        assertEquals(Collections.emptySet(), started);
    }

    /** Remembers what it is told, and hands back the packets of an earlier session. */
    static class Persistence implements MqttPersistenceHandler {
        /**
         * Callbacks may come from the client's own threads, so the list is synchronized, and the
         * test copies it before reading.
         */
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        /**
         * The TreeMaps hand back stored packets ordered by message id.
         */
        final Map<Integer, byte[]> sent = new TreeMap<Integer, byte[]>();
        final Map<Integer, byte[]> received = new TreeMap<Integer, byte[]>();

        public void open(String clientId, String url) { calls.add("open " + clientId); }
        public void close() { calls.add("close"); }
        public void reset() { calls.add("reset"); }
        public byte[][] getAllSentMessages() { return sent.values().toArray(new byte[0][]); }
        public byte[][] getAllReceivedMessages() { return received.values().toArray(new byte[0][]); }
        /**
         * The add and update callbacks only log the id; the maps keep just what the test put in
         * before the session.
         */
        public void addSentMessage(int msgId, byte[] message) { calls.add("add sent " + msgId); }
        public void updSentMessage(int msgId, byte[] message) { calls.add("upd sent " + msgId); }
        public void delSentMessage(int msgId) { calls.add("del sent " + msgId); }
        public void addReceivedMessage(int msgId, byte[] message) { calls.add("add received " + msgId); }
        public void delReceivedMessage(int msgId) { calls.add("del received " + msgId); }
    }

    @Test
    void tellsThePersistenceHandlerAndWritesAgainWhatWasNotAcknowledged() throws Exception {
        Persistence persistence = new Persistence();
        MqttPublish left = new MqttPublish();
        left.setQos(1);
        left.setId(77);
        left.setTopic("p/left");
        left.setPayload("again".getBytes());
        // Message 77 is stored as a QoS 1 publish that was sent but never acknowledged, so the
        // client must send it again.
        persistence.sent.put(77, left.getBytes());
        // a QoS 2 message received before, still waiting for its PUBREL
        MqttPublish kept = new MqttPublish();
        kept.setQos(2);
        kept.setId(78);
        kept.setTopic("q/kept");
        kept.setPayload("kept".getBytes());
        persistence.received.put(78, kept.getBytes());

        Recorder recorder = new Recorder();
        MqttClient client = MqttClientFactory.getInstance().newMqttClient(broker.url(), recorder, persistence);
        // A short retry interval lets the stored packets go out again within the test's waits.
        client.setRetry(10);
        // Clean start is false, so the broker keeps the session and the client restores what the
        // persistence handler returns.
        client.connect("persisted", false, (short) 30);
        // Subscribing at QoS 2 to p/# makes the test's own publishes come back, and the left
        // message too once it is resent.
        int subscribe = client.subscribe(new String[] { "p/#" }, new int[] { 2 });
        recorder.expect("subscribed " + subscribe);

        int one = client.publish("p/one", "1".getBytes(), 1, false);
        recorder.expect("published " + one);
        assertEquals("p/one", recorder.next().topic());
        int two = client.publish("p/two", "2".getBytes(), 2, false);
        recorder.expect("published " + two);
        assertEquals("p/two", recorder.next().topic());

        // the left publish goes out again once the retry time has passed, and so does the PUBREC of
        // the kept message: the broker's PUBREL hands it on
        assertEquals(Set.of("p/left", "q/kept"), Set.of(recorder.next().topic(), recorder.next().topic()));
        recorder.expect("published 77");
        int unsubscribe = client.unsubscribe(new String[] { "p/#" });
        recorder.expect("unsubscribed " + unsubscribe);
        client.disconnect();
        client.terminate();

        // Copying the synchronized list gives a stable snapshot to search.
        List<String> calls = new ArrayList<String>(persistence.calls);
        assertEquals("open persisted", calls.get(0));
        // Expected callbacks by kind: a QoS 1 publish is added then deleted. A QoS 2 publish is
        // added, updated after its PUBREC and deleted after its PUBCOMP. The SUBSCRIBE and
        // UNSUBSCRIBE ids are deleted once acknowledged, and both restored messages must be
        // deleted too.
        for (String call : new String[] { "add sent " + one, "del sent " + one, "add sent " + two,
                "upd sent " + two, "del sent " + two, "del sent 77", "del received 78", "del sent " + subscribe,
                "del sent " + unsubscribe, "close" }) {
            assertTrue(calls.contains(call), call + " in " + calls);
        }
        // p/two came back at QoS 2: kept until its PUBREL
        assertTrue(calls.stream().anyMatch(c -> c.startsWith("add received")), calls.toString());
        assertTrue(calls.stream().anyMatch(c -> c.startsWith("del received")), calls.toString());
    }

    @Test
    void connectsOverTlsWithTheTrustStoreOfTheJvm() throws Exception {
        Path dir = Files.createTempDirectory("tls");
        Path key = dir.resolve("key.pem"), cert = dir.resolve("cert.pem"), trust = dir.resolve("trust.p12");
        // Makes a self-signed certificate for CN localhost, valid for one day, with an unencrypted
        // key; a non-zero exit from openssl fails the test here.
        assertEquals(0, new ProcessBuilder("openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "1",
                "-subj", "/CN=localhost", "-keyout", key.toString(), "-out", cert.toString())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor());
        // The directory and both PEM files are opened to all users so the broker process can read
        // them by path.
        for (Path file : new Path[] { dir, key, cert }) {
            file.toFile().setReadable(true, false);
            file.toFile().setExecutable(true, false);
        }
        // The trust store holds only the new certificate, so the client can only trust this
        // broker's certificate.
        KeyStore trustStore = KeyStore.getInstance("PKCS12");
        trustStore.load(null, null);
        try (InputStream in = Files.newInputStream(cert)) {
            trustStore.setCertificateEntry("broker", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        try (OutputStream out = Files.newOutputStream(trust)) {
            trustStore.store(out, "changeit".toCharArray());
        }
        // The JVM's default SSL context reads these properties when it is first created; they are
        // cleared in finally so later tests are not affected.
        System.setProperty("javax.net.ssl.trustStore", trust.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        // The extra configuration lines give the broker its certificate and key, and the client
        // reaches it through an mqtts URL on the broker's port.
        try (MosquittoBroker tls = new MosquittoBroker("certfile " + cert + "\nkeyfile " + key + "\n")) {
            Recorder recorder = new Recorder();
            MqttClient client = newClient("mqtts://localhost:" + tls.port, recorder);
            client.connect("secure", true, (short) 30);
            recorder.expect("subscribed " + client.subscribe(new String[] { "s" }, new int[] { 1 }));
            client.publish("s", "private".getBytes(), 1, false);
            assertEquals("private", new String(recorder.next().bytes()));
            client.terminate();
            // the certificate names localhost, not the address
            MqttClient misnamed = newClient("mqtts://127.0.0.1:" + tls.port, new Recorder());
            assertThrows(MqttException.class, () -> misnamed.connect("misnamed", true, (short) 30));
            misnamed.terminate();
        } finally {
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
            // Files are deleted before their directory, which must be empty to be removed.
            for (Path file : new Path[] { key, cert, trust, dir }) {
                Files.delete(file);
            }
        }
    }

    @Test
    void refusesAMalformedUrlAndAPortWithNoBrokerThenSendsItsCredentialsToOne() throws Exception {
        MqttClientFactory factory = MqttClientFactory.getInstance();
        // The scheme must be an MQTT one and the port a number; either fault is found when the
        // client is created, before any connection.
        assertThrows(MqttMalformedUrlException.class, () -> factory.newMqttClient("http://localhost:1883"));
        assertThrows(MqttMalformedUrlException.class, () -> factory.newMqttClient("mqtt://localhost:port"));
        int freePort;
        // Opening a server socket on port 0 and closing it again yields a port that nothing is
        // listening on, so the first connect is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            freePort = socket.getLocalPort();
        }
        MqttClient client = factory.newMqttClient("mqtt://localhost:" + freePort);
        assertThrows(MqttBrokerUnavailableException.class, () -> client.connect("nobody", true, (short) 30));
        // The test then opens the same port itself to play a broker that accepts the connection.
        try (ServerSocket server = new ServerSocket(freePort)) {
            Peer peer = accept(server, () -> { client.connect("somebody", true, (short) 30, "user", "secret"); return null; });
            // the connect flags follow the fixed header, the protocol name and version
            assertEquals(0xC0, peer.connect()[11] & 0xC0, "username and password flags");
            client.terminate();
            peer.socket().close();
        }
    }

    @Test
    void answersAPubrelSentAgainAfterALostPubcomp() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            MqttClient client = newClient("mqtt://localhost:" + server.getLocalPort(), new Recorder());
            Peer peer = accept(server, () -> { client.connect("released", true, (short) 30); return null; });
            // no PUBREC waits for message 5: it was handed on before
            peer.socket().getOutputStream().write(new byte[] { 0x62, 2, 0, 5 });
            assertArrayEquals(new byte[] { 0x70, 2, 0, 5 }, readPacket(peer.socket()));
            client.terminate();
            peer.socket().close();
        }
    }

    @Test
    void hearsOfALostConnectionAndConnectsAgain() throws Exception {
        try (MosquittoBroker own = new MosquittoBroker()) {
            Recorder recorder = new Recorder();
            MqttClient client = newClient(own.url(), recorder);
            client.connect("lost", true, (short) 30);
            // Stopping the broker closes the client's socket, which the client must report as a
            // "lost" event.
            own.stop();
            recorder.expect("lost");
            // a disconnect after the reader has seen the socket close leaves the next connect free
            client.disconnect();
            own.start();
            // The reconnect is bounded at 30 seconds, so a connect that waits forever on the old
            // session fails instead of hanging the suite.
            assertTimeoutPreemptively(Duration.ofSeconds(30), () -> client.connect("lost", true, (short) 30));
            assertTrue(client.isConnected());
            client.terminate();
        }
    }

    @Test
    void pingsKeepTheConnectionAndTheWatchdogNoticesASilentBroker() throws Exception {
        try (MosquittoBroker own = new MosquittoBroker()) {
            Recorder recorder = new Recorder();
            MqttClient client = newClient(own.url(), recorder);
            // mosquitto drops a client that says nothing for one and a half keep alives
            client.connect("pinger", true, (short) 1);
            // A keep alive of 1 second and a 3.5 second wait span more than twice the 1.5 second
            // drop limit, so the connection only stays up if the client pings on its own, and no
            // event may be recorded meanwhile.
            Thread.sleep(3500);
            assertTrue(client.isConnected());
            assertTrue(recorder.events.isEmpty(), recorder.events.toString());

            // A frozen broker goes silent, so the client's watchdog has to notice the missing
            // answers and report the connection lost; unfreezing before terminate lets the broker
            // close normally.
            own.freeze(true);
            recorder.expect("lost");
            own.freeze(false);
            client.terminate();
        }
    }
}
