package com.ralvarix.cloud.app.command;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Executes an {@link EdcCommandRequest} on the device and answers with an
 * {@link EdcCommandResponse} of the same id.
 * <p>
 * The command, its words split on white space, runs with the args after it, in the environment
 * envp (the JVM's own when there is none) and the working directory dir (the JVM's own when there
 * is none); zip bytes are first unpacked into that directory, stdin is written to the process,
 * stdout and stderr are read into the response. When the timeout (seconds, 0 for none) passes,
 * the process and its descendants are ended and the response says it timed out. An exception is
 * answered with {@link EdcCommandExitValue#EXIT_EXCEPTION} and its message and stack. A request to
 * run asynchronously is started in the same way but not waited for: it is answered at once with
 * {@link EdcCommandExitValue#EXIT_UNAVAILABLE}, since its exit value is not known yet.
 */
public class EdcCommandExecutor
{
	private EdcCommandExecutor() {
	}

	public static EdcCommandResponse execute(EdcCommandRequest request)
	{
		int requestId = request.getRequestId();
		Timer timer = null;
		try {
			File dir = (request.getDir() != null) ? new File(request.getDir()) : null;
			if (request.getZipBytes() != null) {
				unzip(request.getZipBytes(), (dir != null) ? dir : new File("."));
			}

			List<String> command = new ArrayList<String>(Arrays.asList(request.getCommand().trim().split("\\s+")));
			if (request.getArgs() != null) {
				command.addAll(Arrays.asList(request.getArgs()));
			}
			Process process = Runtime.getRuntime().exec(command.toArray(new String[command.size()]), request.getEnvp(), dir);

			StreamGobbler stdout = new StreamGobbler(process.getInputStream(), "stdout");
			StreamGobbler stderr = new StreamGobbler(process.getErrorStream(), "stderr");
			stdout.start();
			stderr.start();

			try (OutputStream stdin = process.getOutputStream()) {
				if (request.getCommandStdin() != null) {
					stdin.write(request.getCommandStdin().getBytes(StandardCharsets.UTF_8));
				}
			}
			if (request.getRunAsynchronously()) {
				return new EdcCommandResponse(requestId, EdcCommandExitValue.EXIT_UNAVAILABLE);
			}

			if (request.getCommandTimeout() > 0) {
				timer = new Timer(true);
				timer.schedule(new InterruptTimerTask(Thread.currentThread()), request.getCommandTimeout() * 1000L);
			}
			boolean timedOut = false;
			int exitCode;
			try {
				exitCode = process.waitFor();
			}
			catch (InterruptedException e) {
				timedOut = true;
				for (Iterator<ProcessHandle> descendants = process.descendants().iterator(); descendants.hasNext();) {
					descendants.next().destroy();
				}
				process.destroy();
				exitCode = process.waitFor();
			}
			if (timer != null) {
				timer.cancel();
			}
			stdout.join();
			stderr.join();

			EdcCommandResponse response = new EdcCommandResponse(requestId, exitCode);
			response.setStdout(stdout.getStreamAsString());
			response.setStderr(stderr.getStreamAsString());
			response.setTimedout(timedOut);
			return response;
		}
		catch (Exception e) {
			EdcCommandResponse response = new EdcCommandResponse(requestId, EdcCommandExitValue.EXIT_EXCEPTION);
			StringWriter stack = new StringWriter();
			e.printStackTrace(new PrintWriter(stack));
			response.setExceptionMessage(e.getMessage());
			response.setExceptionStack(stack.toString());
			return response;
		}
		finally {
			if (timer != null) {
				timer.cancel();
			}
			// A timer that fired after the process ended leaves the flag set: clear it.
			Thread.interrupted();
		}
	}

	private static void unzip(byte[] zipBytes, File dir) throws IOException
	{
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(zipBytes))) {
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				File file = new File(dir, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
				}
				else {
					file.getParentFile().mkdirs();
					Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
