/*
 * Checks the bridge between a robot's text lines and the cloud, both as a separate process talking
 * through standard input and output and by calling its wiring directly. Lines written to the
 * process as "topic body" must appear on the cloud broker as payload bodies, and cloud messages
 * must come out as printed lines. A stopped broker must make the process exit with an error. The
 * last case wires a session, stops it, and checks that a failed publish is reported as an error
 * line on the given stream.
 */
package it.calvimex.got.edc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvarix.cloud.MosquittoBroker;
import com.ralvarix.cloud.Recorder;
import com.ralvarix.cloud.message.EdcPayload;
import com.ralvarix.cloud.net.mqtt.MqttClient;
import com.ralvarix.cloud.net.mqtt.MqttClientFactory;

import it.calvimex.bauer.Topic;
import it.calvimex.got.edc.events.MessageFromBauer;
import it.calvimex.got.edc.properties.PropertiesFileConfiguration;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class EdcBridgeTest {

    /**
     * Each topic named in edc.topics can have an rx and a tx entry; silent has only tx, which the
     * first test relies on, and edc.topic.error names the error topic.
     */
    private static Path config(MosquittoBroker broker) throws Exception {
        Path file = Files.createTempFile("edc-bridge", ".properties");
        Files.writeString(file, "cloud.account=demo\ncloud.asset=robot-1\ncloud.broker=" + broker.url()
                + "\ncloud.client.id=robot-1\ncloud.user=demo_broker\ncloud.password=secret\n"
                + "cloud.display.name=Robot\ncloud.model.name=Bauer\nedc.topics=status, silent\n"
                + "edc.topic.status.rx=status.out\nedc.topic.status.tx=status.in\nedc.topic.silent.tx=silent.in\n"
                + "edc.topic.error=errors\n");
        return file;
    }

    /** The bridge in a JVM of its own, as its users start it. */
    private static ProcessBuilder bridge(Path config) {
        // Standard error is discarded so the child never blocks on it; standard output is left for
        // the callers to read or discard.
        return new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), EdcBridge.class.getName(), config.toString())
                .redirectError(ProcessBuilder.Redirect.DISCARD);
    }

    private static String body(Recorder.Arrival arrival) throws Exception {
        // The bridge wraps each line in an EdcPayload, so the text is the decoded body.
        return new String(EdcPayload.buildFromByteArray(arrival.bytes()).getBody());
    }

    @Test
    void bridgesTheRobotsLinesToTheCloudAndTheCloudsMessagesToTheRobot() throws Exception {
        try (MosquittoBroker broker = new MosquittoBroker()) {
            Path config = config(broker);
            Recorder watched = new Recorder();
            MqttClient cloud = MqttClientFactory.getInstance().newMqttClient(broker.url(), watched, null);
            cloud.connect("cloud", true, (short) 30);
            // The cloud client subscribes under the account and asset before the bridge starts, so
            // the first message is not missed.
            watched.expect("subscribed " + cloud.subscribe(new String[] { "demo/robot-1/#" }, new int[] { 1 }));

            Process bridge = bridge(config).start();
            BlockingQueue<String> printed = new LinkedBlockingQueue<String>();
            // Standard output is read on its own thread into a queue, so the test can wait for a
            // line with a timeout and the child never stalls on a full pipe.
            Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(bridge.getInputStream()))
                    .lines().forEach(printed::add));
            reader.start();
            Writer robot = new java.io.OutputStreamWriter(bridge.getOutputStream());

            robot.write("status hello\n");
            robot.flush();
            Recorder.Arrival arrival = watched.next();
            assertEquals("demo/robot-1/status", arrival.topic());
            assertEquals("hello", body(arrival));

            EdcPayload command = new EdcPayload();
            command.setBody("go".getBytes());
            // Publishing under the $EDC prefix with the account and asset reaches the bridge,
            // which prints the topic name and body as one line.
            cloud.publish("$EDC/demo/robot-1/status", command.toByteArray(), 1, false);
            assertEquals("status go", printed.poll(15, TimeUnit.SECONDS));

            // silent has no receive topic: its line goes nowhere
            robot.write("silent quiet\nstatus bye\n");
            // Closing standard input ends the robot's side, after which the bridge must exit on
            // its own with status 0.
            robot.close();
            assertEquals("bye", body(watched.next()));
            assertTrue(bridge.waitFor(30, TimeUnit.SECONDS));
            assertEquals(0, bridge.exitValue());
            // The non-blocking poll finds nothing, so the silent line produced no message.
            assertEquals(null, watched.arrivals.poll());
            cloud.terminate();
            Files.delete(config);
        }
    }

    @Test
    void exitsWithAnErrorWhenItsSessionCantStart() throws Exception {
        try (MosquittoBroker broker = new MosquittoBroker()) {
            broker.stop(); // nothing listens on its port now
            Path config = config(broker);
            // Output is discarded since nothing reads it; within 30 seconds the bridge must give
            // up on the broker and exit with a non-zero status.
            Process bridge = bridge(config).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            assertTrue(bridge.waitFor(30, TimeUnit.SECONDS));
            assertNotEquals(0, bridge.exitValue());
            Files.delete(config);
        }
    }

    @Test
    void aPublishThatFailsPostsAnErrorEvent() throws Exception {
        try (MosquittoBroker broker = new MosquittoBroker()) {
            Path config = config(broker);
            PropertiesFileConfiguration configuration = new PropertiesFileConfiguration(config.toString());
            ECTopic ecTopic = new ECTopic(configuration);
            ecTopic.startSession();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // wire returns the receive topics by name; once the session is stopped, posting to
            // status must fail and be reported on the given stream, not thrown.
            Map<String, Topic<MessageFromBauer>> receiveTopics = EdcBridge.wire(configuration, ecTopic, new PrintStream(out, true));
            ecTopic.stopSession();

            receiveTopics.get("status").post(new MessageFromBauer("too late"));
            // The stream was opened with auto flush, and the report is a single line: "error", the
            // topic name, then the message.
            assertEquals("error status publish failed" + System.lineSeparator(), out.toString());
            Files.delete(config);
        }
    }
}
