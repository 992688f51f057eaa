package com.ralvarix.cloud.app.command;

import com.ralvarix.cloud.message.EdcPayload;

/**
 * EdcCommandResponse is EdcPayload that can be used to return a command execution response.
 * <p>
 * It implements support for setting the returned exit code, the stdout ,stderr output associated
 * to a command execution.
 * 
 *
 */
public class EdcCommandResponse extends EdcPayload
{
	/**
	 * Shares the id name with EdcCommandRequest; the response id carries the request execution id.
	 */
	private static final String RESPONSE_ID_METRIC	    = "id";	     	// integer
	private static final String EXIT_CODE_METRIC		= "exit_code"; 	// integer
	private static final String STDERR_METRIC			= "stderr"; 	// string (optional)
	private static final String STDOUT_METRIC			= "stdout"; 	// string (optional)
	private static final String TIMEDOUT_METRIC			= "timedout";	// boolean (optional)
	private static final String EXCEPTION_MSG_METRIC	= "exc_mgs";	// string (optional)
	private static final String EXCEPTION_STACK_METRIC	= "exc_stack"; 	// string (optional)
	
	/**
	 * Constructor
	 * @param responseId The request execution id associated to this response
	 * @param code The exit code of the command execution
	 */
	public EdcCommandResponse(int responseId, int code) 
	{
		// Both metrics are set here so the unboxing getters work on any response built this way.
		addMetric(RESPONSE_ID_METRIC, responseId);
		addMetric(EXIT_CODE_METRIC, code);
	}

	/**
	 * Constructor
	 * @param edcPayload The EdcPayload to be used to build the command response
	 */
	public EdcCommandResponse(EdcPayload edcPayload)
	{
		// Only metrics are copied; the body of the given payload is not carried over.
		for (String name : edcPayload.metricNames()) {
			Object value = edcPayload.getMetric(name);
			addMetric(name, value);
		}
	}
	
	/**
	 * Returns the request execution id for this response
	 * @return
	 */
	public int getResponseId() 
	{
		// getResponseId and getExitCode unbox, so a missing id or exit_code metric throws
		// NullPointerException, and so does toString.
		return (Integer) getMetric(RESPONSE_ID_METRIC);
	}
	
	/**
	 * Returns exit code of the command execution
	 * @return
	 */
	public int getExitCode() 
	{
		return (Integer) getMetric(EXIT_CODE_METRIC);
	}

	/**
	 * Returns the stderr output of the command execution
	 * @return
	 */
	public String getStderr() 
	{
		return (String) getMetric(STDERR_METRIC);
	}

	/**
	 * Sets the stderr of the command execution
	 */
	public void setStderr(String stderr) 
	{
		// Null is ignored, leaving any earlier value in place; the same holds for the other string
		// setters here.
		if (stderr != null) {
			addMetric(STDERR_METRIC, stderr);
		}
	}

	/**
	 * Returns the stdout output of the command execution
	 * @return
	 */
	public String getStdout() 
	{
		return (String) getMetric(STDOUT_METRIC);
	}

	/**
	 * Sets the stdout of the command execution
	 */
	public void setStdout(String stdout) 
	{
		if (stdout != null) {
			addMetric(STDOUT_METRIC, stdout);
		}
	}
	
	/**
	 * Indicates whether the command execution timed out
	 * @return
	 */
	public boolean getTimedout() 
	{
		Boolean timedOut = (Boolean) getMetric(TIMEDOUT_METRIC);
		// A missing flag reads as false.
		return timedOut != null && timedOut;
	}

	/**
	 * Set to true to indicate that the command execution timedout,
	 * false or not set otherwise
	 */
	public void setTimedout(boolean timedOut) 
	{
		// Stored even when false, so the metric is present after any call.
		addMetric(TIMEDOUT_METRIC, timedOut);
	}

	/**
	 * Returns any exception message resulting from command execution
	 * @return
	 */
	public String getExceptionMessage() 
	{
		return (String) getMetric(EXCEPTION_MSG_METRIC);
	}

	/**
	 * Sets any exception message resulting from command execution
	 */
	public void setExceptionMessage(String message) 
	{
		if (message != null) {
			addMetric(EXCEPTION_MSG_METRIC, message);
		}
	}

	/**
	 * Returns any exception stacktrace resulting from command execution
	 * @return
	 */
	public String getExceptionStack() 
	{
		return (String) getMetric(EXCEPTION_STACK_METRIC);
	}

	/**
	 * Sets any exception stacktrace resulting from command execution
	 */
	public void setExceptionStack(String stack) 
	{
		if (stack != null) {
			addMetric(EXCEPTION_STACK_METRIC, stack);
		}
	}

	@Override
	public String toString() {
		return "EdcCommandResponse ["
				+ "getResponseId()=" + getResponseId() 
				+ ", getExitCode()=" + getExitCode()
				+ ", getStderr()=" + getStderr() 
				+ ", getStdout()=" + getStdout()
				+ ", timedout=" + getTimedout()
				+ ", getExceptionMessage()=" + getExceptionMessage()
				+ ", getExceptionStack()=" + getExceptionStack()
				+ "]";
	}
	
}
