/*
 * Runs the device emulator as a separate process and checks it from outside. With no arguments it
 * must print its usage to standard error and exit 0. Against a local mosquitto broker, a watcher
 * client subscribed to the account's topics counts what the emulated devices publish. The emulator
 * takes its broker and account from a temporary properties file passed as its last argument. Each
 * process is awaited before its output is judged, since the emulator ends itself with System.exit.
 */
package com.ralvarix.cloud.client.sim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvarix.cloud.MosquittoBroker;
import com.ralvarix.cloud.Recorder;
import com.ralvarix.cloud.Recorder.Arrival;
import com.ralvarix.cloud.net.mqtt.MqttClient;
import com.ralvarix.cloud.net.mqtt.MqttClientFactory;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class DeviceEmulatorTest {

    /** The emulator in a JVM of its own, as its users start it: it ends with System.exit. */
    private static Process emulator(String... args) throws Exception {
        // The child JVM uses the running JVM's java binary and the same class path, so it loads
        // exactly the classes under test; the arguments are appended after the main class name.
        List<String> command = new ArrayList<String>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), EdcClientLifeCycleTest.class.getName()));
        command.addAll(List.of(args));
        // Standard output is discarded so the child never stalls on a full pipe, while standard
        // error stays readable for the callers.
        return new ProcessBuilder(command).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    }

    @Test
    void printsItsUsageWithoutArguments() throws Exception {
        Process process = emulator();
        // Reading standard error to its end before waitFor keeps the child from blocking on a full
        // pipe; the read returns once the process closes the stream.
        String usage = new String(process.getErrorStream().readAllBytes());
        assertEquals(0, process.waitFor());
        assertTrue(usage.contains("java -jar DeviceEmulator.jar numThreads connectDelay publishDelay msgCounter"), usage);
    }

    @Test
    void devicesConnectPublishTheirMessagesAndStop() throws Exception {
        try (MosquittoBroker broker = new MosquittoBroker()) {
            Recorder watched = new Recorder();
            MqttClient watcher = MqttClientFactory.getInstance().newMqttClient(broker.url(), watched, null);
            watcher.connect("emulator-watcher", true, (short) 30);
            // The watcher is subscribed, and its SUBACK seen, before the emulator starts, so no
            // birth message can be missed; two filters are needed because "emu/#" only matches
            // topics whose first level is emu.
            watched.expect("subscribed " + watcher.subscribe(new String[] { "emu/#", "$EDC/emu/#" }, new int[] { 1, 1 }));
            Path config = Files.createTempFile("edcsim", ".properties");
            Files.writeString(config, "cloud.client.account=emu\ncloud.client.broker.url=" + broker.url()
                    + "\ncloud.client.broker.password=secret\n");

            Process process = emulator("3", "10", "10", "5", config.toString());
            // Draining standard error blocks until the child closes it and keeps the child from
            // stalling on output nobody reads.
            process.getErrorStream().transferTo(java.io.OutputStream.nullOutputStream());
            assertTrue(process.waitFor(60, TimeUnit.SECONDS));
            assertEquals(0, process.exitValue());
            Files.delete(config);

            // Arrivals are drained until none comes for 2 seconds. With arguments 3 and 5, the
            // expected tally is one birth and one disconnect per device, 3 of each, and 5 data
            // messages, all on topics of devices 0 to 2.
            int births = 0, deaths = 0, messages = 0;
            for (Arrival arrival = watched.arrivals.poll(2, TimeUnit.SECONDS); arrival != null;
                    arrival = watched.arrivals.poll(2, TimeUnit.SECONDS)) {
                if (arrival.topic().endsWith("/MQTT/BIRTH")) {
                    births++;
                } else if (arrival.topic().endsWith("/MQTT/DC")) {
                    deaths++;
                } else {
                    assertTrue(arrival.topic().matches("emu/Device_Id_[0-2]/(bus|tram|car)/.*"), arrival.topic());
                    messages++;
                }
            }
            assertEquals(List.of(3, 3, 5), List.of(births, deaths, messages));
            watcher.terminate();
        }
    }
}
