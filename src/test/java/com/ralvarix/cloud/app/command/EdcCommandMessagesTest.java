package com.ralvarix.cloud.app.command;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvarix.cloud.message.EdcPayload;

import org.junit.jupiter.api.Test;

class EdcCommandMessagesTest {

    @Test
    void requestAndResponseSurviveTheTripThroughBytes() throws Exception {
        EdcCommandRequest request = new EdcCommandRequest(7, "ls");
        request.setArgs(new String[] { "-l", "-a", "/tmp" });
        request.setArgs(new String[] { "-l", "/tmp" });
        request.setEnvp(new String[] { "A=1" });
        request.setDir("/tmp");
        request.setCommandStdin("input");
        request.setCommandTimeout(5);
        request.setRunAsynchronously(true);
        request.setZipBytes(new byte[] { 1, 2 });
        EdcCommandRequest read = new EdcCommandRequest(EdcPayload.buildFromByteArray(request.toByteArray()));
        assertEquals(7, read.getRequestId());
        assertEquals("ls", read.getCommand());
        // a shorter array leaves no stale arg2
        assertArrayEquals(new String[] { "-l", "/tmp" }, read.getArgs());
        assertArrayEquals(new String[] { "A=1" }, read.getEnvp());
        assertEquals("/tmp", read.getDir());
        assertEquals("input", read.getCommandStdin());
        assertEquals(5, read.getCommandTimeout());
        assertTrue(read.getRunAsynchronously());
        assertArrayEquals(new byte[] { 1, 2 }, read.getZipBytes());

        EdcCommandResponse response = new EdcCommandResponse(7, 2);
        response.setStdout("out");
        response.setStderr("err");
        response.setTimedout(true);
        response.setExceptionMessage("message");
        response.setExceptionStack("stack");
        EdcCommandResponse back = new EdcCommandResponse(EdcPayload.buildFromByteArray(response.toByteArray()));
        assertEquals(response.toString(), back.toString());
    }

    @Test
    void argsStopAtAGapAndAMissingTimeoutIsNone() {
        EdcPayload payload = new EdcPayload();
        payload.addMetric("id", 1);
        payload.addMetric("cmd", "echo");
        payload.addMetric("arg0", "a");
        payload.addMetric("arg2", "c");
        EdcCommandRequest request = new EdcCommandRequest(payload);
        assertArrayEquals(new String[] { "a" }, request.getArgs());
        assertNull(request.getEnvp());
        assertEquals(0, request.getCommandTimeout());
    }
}
