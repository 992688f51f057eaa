package com.ralvarix.cloud;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * A mosquitto of the test's own, on a free loopback port, anonymous clients allowed.
 */
public class MosquittoBroker implements AutoCloseable {
    public final int port;
    private final Path config;
    private Process process;

    public MosquittoBroker() throws Exception {
        this("");
    }

    /** With lines added to the listener's configuration. */
    public MosquittoBroker(String listenerConfig) throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        config = Files.createTempFile("mosquitto", ".conf");
        Files.writeString(config, "listener " + port + " 127.0.0.1\n" + listenerConfig
                + "allow_anonymous true\npersistence false\n");
        start();
    }

    public String url() {
        return "mqtt://localhost:" + port;
    }

    public void start() throws Exception {
        String exe = new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto";
        process = new ProcessBuilder(exe, "-c", config.toString())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("localhost", port)) {
                return;
            } catch (IOException e) {
                Thread.sleep(50);
            }
        }
        throw new IllegalStateException("mosquitto did not start on port " + port);
    }

    public void stop() throws Exception {
        process.destroy();
        process.waitFor();
    }

    /** Stops (true) or continues the broker's process: its connections stay open but silent. */
    public void freeze(boolean frozen) throws Exception {
        new ProcessBuilder("kill", frozen ? "-STOP" : "-CONT", Long.toString(process.pid())).start().waitFor();
    }

    @Override
    public void close() throws Exception {
        freeze(false);
        stop();
        Files.deleteIfExists(config);
    }
}
