package com.ralvarix.cloud.app.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvarix.cloud.MosquittoBroker;
import com.ralvarix.cloud.Recorder;
import com.ralvarix.cloud.client.EdcClientFactory;
import com.ralvarix.cloud.client.EdcCloudClient;
import com.ralvarix.cloud.client.EdcConfigurationFactory;
import com.ralvarix.cloud.client.EdcDeviceProfileFactory;
import com.ralvarix.cloud.message.EdcPayload;
import com.ralvarix.cloud.net.mqtt.MqttClient;
import com.ralvarix.cloud.net.mqtt.MqttClientFactory;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

class EdcCommandExecutorTest {

    private static EdcCommandRequest shell(String script) {
        EdcCommandRequest request = new EdcCommandRequest(5, "sh");
        request.setArgs(new String[] { "-c", script });
        return request;
    }

    @Test
    void aRequestSentToTheDeviceComesBackAsItsResponse() throws Exception {
        try (MosquittoBroker broker = new MosquittoBroker()) {
            Recorder device = new Recorder();
            EdcCloudClient client = EdcClientFactory.newInstance(EdcConfigurationFactory.getInstance().newEdcConfiguration(
                    "acme", "device", broker.url(), "device", "acme_broker", "secret"),
                    EdcDeviceProfileFactory.getInstance().newEdcDeviceProfile(), device);
            client.startSession();
            device.expect("subscribed " + client.controlSubscribe(EdcCommandTopic.EDC_COMMAND_REQ_TOPIC, 1));

            Recorder cloud = new Recorder();
            MqttClient console = MqttClientFactory.getInstance().newMqttClient(broker.url(), cloud, null);
            console.connect("console", true, (short) 30);
            cloud.expect("subscribed " + console.subscribe(new String[] { "$EDC/acme/device/CMD/command_resp" }, new int[] { 1 }));
            EdcCommandRequest request = new EdcCommandRequest(42, "echo");
            request.setArgs(new String[] { "hello" });
            console.publish("$EDC/acme/device/CMD/command_req", request.toByteArray(), 1, false);

            // the device, as the README shows it
            Recorder.Arrival arrival = device.next();
            assertEquals(EdcCommandTopic.EDC_COMMAND_REQ_TOPIC, arrival.topic());
            EdcCommandResponse answer = EdcCommandExecutor.execute(new EdcCommandRequest(arrival.edcPayload()));
            client.controlPublish(EdcCommandTopic.EDC_COMMAND_RESP_TOPIC, answer, 1, false);

            EdcCommandResponse response = new EdcCommandResponse(EdcPayload.buildFromByteArray(cloud.next().bytes()));
            assertEquals(42, response.getResponseId());
            assertEquals(0, response.getExitCode());
            assertEquals("hello\n", response.getStdout());
            client.stopSession();
            client.terminate();
            console.terminate();
        }
    }

    @Test
    void runsInItsDirectoryWithItsEnvironmentStdinAndZip() throws Exception {
        Path dir = Files.createTempDirectory("command");
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
            zip.putNextEntry(new ZipEntry("sub/file.txt"));
            zip.write("zipped".getBytes());
        }
        EdcCommandRequest request = shell("pwd; echo $GREETING; cat sub/file.txt; echo; cat");
        request.setDir(dir.toString());
        request.setEnvp(new String[] { "GREETING=hi" });
        request.setCommandStdin("typed");
        request.setZipBytes(zipBytes.toByteArray());
        EdcCommandResponse response = EdcCommandExecutor.execute(request);
        assertEquals(5, response.getResponseId());
        assertEquals(0, response.getExitCode());
        assertEquals(dir.toRealPath() + "\nhi\nzipped\ntyped", response.getStdout());
        Files.delete(dir.resolve("sub/file.txt"));
        Files.delete(dir.resolve("sub"));
        Files.delete(dir);
    }

    @Test
    void reportsExitCodesTimeoutsFailuresAndAsynchronousRequests() throws Exception {
        EdcCommandResponse failed = EdcCommandExecutor.execute(shell("echo oops >&2; exit 3"));
        assertEquals(3, failed.getExitCode());
        assertEquals("oops\n", failed.getStderr());
        assertEquals(false, failed.getTimedout());

        EdcCommandRequest slow = shell("sleep 20; echo done");
        slow.setCommandTimeout(1);
        long start = System.currentTimeMillis();
        EdcCommandResponse timedOut = EdcCommandExecutor.execute(slow);
        assertTrue(timedOut.getTimedout());
        assertTrue(System.currentTimeMillis() - start < 10000);
        assertEquals(false, Thread.currentThread().isInterrupted());

        EdcCommandResponse unknown = EdcCommandExecutor.execute(new EdcCommandRequest(6, "no-such-command-here"));
        assertEquals(EdcCommandExitValue.EXIT_EXCEPTION, unknown.getExitCode());
        assertTrue(unknown.getExceptionMessage().contains("no-such-command-here"), unknown.getExceptionMessage());
        assertNotNull(unknown.getExceptionStack());

        Path ran = Files.createTempDirectory("command").resolve("ran");
        EdcCommandRequest later = shell("touch " + ran);
        later.setRunAsynchronously(true);
        assertEquals(EdcCommandExitValue.EXIT_UNAVAILABLE, EdcCommandExecutor.execute(later).getExitCode());
        for (int i = 0; i < 50 && !Files.exists(ran); i++) {
            Thread.sleep(100);
        }
        assertTrue(Files.exists(ran));
        Files.delete(ran);
        Files.delete(ran.getParent());
    }
}
