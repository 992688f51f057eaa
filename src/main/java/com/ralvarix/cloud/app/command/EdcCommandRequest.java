package com.ralvarix.cloud.app.command;

import com.ralvarix.cloud.message.EdcPayload;

import java.util.Arrays;
import java.util.Vector;

/**
 * EdcCommandRequest is EdcPayload that is used for command execution.
 * <p>
 * It implements support for setting various command properties and their arguments.
 * 
 *
 */
public class EdcCommandRequest extends EdcPayload 
{
	/**
	 * The id metric name is the same one EdcCommandResponse uses for its response id.
	 */
	private static final String REQUEST_ID_METRIC			= "id";		    // integer
	private static final String COMMAND_METRIC				= "cmd";		// string
	private static final String ARG_METRIC				 	= "arg";		// string
	private static final String COMMAND_STDIN_METRIC		= "stdin";		// string (optional)
	private static final String ENVP_METRIC				 	= "envp";		// string
	private static final String DIR_METRIC					= "dir";		// string (optional)
	private static final String COMMAND_TIMEOUT_METRIC		= "cmd_tout";	// integer (sec);		0 indicates infinite (optional)	
	private static final String RUN_ASYNC_METRIC			= "run_async";	// boolean;		true indicates an asynchronous operation (optional)

	
	/**
	 * Constructor
	 * @param requestId the command execution id
	 * @param command the command to be executed
	 */
	public EdcCommandRequest(int requestId, String command) 
	{
		addMetric(REQUEST_ID_METRIC, requestId);
		addMetric(COMMAND_METRIC, command);
	}
		
	/**
	 * Constructor
	 * @param edcPayload The EdcPayload to be used to build the command request
	 */
	public EdcCommandRequest(EdcPayload edcPayload)
	{
		// Copies the body and every metric, so arguments stored as arg0, arg1, ... survive the
		// conversion.
		setBody(edcPayload.getBody());
		for (String name : edcPayload.metricNames()) {
			Object value = edcPayload.getMetric(name);
			addMetric(name, value);
		}
	}

	/**
	 * Returns the command args.
	 * @return 
	 */
	public String[] getArgs() 
	{
		// Reads arg0, arg1, ... and stops at the first missing index, so a gap hides later
		// entries. No args gives null, not an empty array.
		Vector<String> v = new Vector<String>();
		int i = 0;
		while (true) {
			// Throws ClassCastException if a metric under this name holds a non-String value.
			String value = (String) getMetric(ARG_METRIC+i);
			if (value == null) {
				break;
			}
			v.add(value);
			i++;
		}
		if (v.size() == 0) {
			return null;
		}
		return v.toArray(new String[v.size()]);
	}

	/**
	 * Sets the command args.
	 */
	public void setArgs(String[] args) 
	{
		// delete all "arg" metrics
		for (String name : metricNames()) {
			// Old entries are dropped first so a shorter array leaves no stale higher indexes;
			// e.g. {"-l", "/tmp"} becomes arg0 and arg1.
			if (name.startsWith(ARG_METRIC)) {
				removeMetric(name);
			}
		}
		// A null array just clears the arguments.
		if (args != null) {
			for (int i= 0; i < args.length; i++) {
				addMetric(ARG_METRIC+i, args[i]);
			}
		}
	}

	/**
	 * Returns the command envp (environment).
	 * @return
	 */
	public String[] getEnvp() 
	{
		// Same numbered scheme as getArgs: envp0, envp1, ... up to the first gap; null when none.
		Vector<String> v = new Vector<String>();
		int i = 0;
		while (true) {
			String value = (String) getMetric(ENVP_METRIC+i);
			if (value == null) {
				break;
			}
			v.add(value);
			i++;
		}
		if (v.size() == 0) {
			return null;
		}
		return v.toArray(new String[v.size()]);
	}

	/**
	 * Sets the command envp (environment).
	 * @param envp
	 */
	public void setEnvp(String[] envp) 
	{
		// delete all "envp" metrics
		for (String name : metricNames()) {
			if (name.startsWith(ENVP_METRIC)) {
				removeMetric(name);
			}
		}
		if (envp != null) {
			for (int i= 0; i < envp.length; i++) {
				addMetric(ENVP_METRIC+i, envp[i]);
			}
		}
	}

	/**
	 * Returns the working directory
	 * @return the working directory
	 */
	public String getDir() 
	{
		return (String) getMetric(DIR_METRIC);
	}

	/**
	 * Sets the working directory
	 * @param dir
	 */
	public void setDir(String dir) 
	{
		// Null is ignored, so an earlier directory cannot be cleared through this setter.
		if (dir != null) {
			addMetric(DIR_METRIC, dir);
		}
	}

	/**
	 * Returns the zipbytes
	 * @return the zip byte
	 */
	public byte[] getZipBytes() 
	{
		return getBody();
	}

	/**
	 * Sets the zipbytes
	 * @param zipBytes
	 */
	public void setZipBytes(byte[] zipBytes) 
	{
		if (zipBytes != null) {
			setBody(zipBytes);
		}
	}

	/**
	 * Returns the request execution ID
	 * @return
	 */
	public int getRequestId() 
	{
		// Unboxing throws NullPointerException if the id metric is missing, e.g. in a request
		// built from a payload without it.
		return (Integer) getMetric(REQUEST_ID_METRIC);
	}

	/**
	 * Returns the command to be executed
	 * @return
	 */
	public String getCommand() 
	{
		return (String) getMetric(COMMAND_METRIC);
	}

	/**
	 * Return the command timeout
	 */
	public int getCommandTimeout()
	{
		Integer seconds = (Integer)getMetric(COMMAND_TIMEOUT_METRIC);
		// An absent timeout reads as 0, which the metric definition treats as no timeout.
		return (seconds != null) ? seconds.intValue() : 0;
	}

	/**
	 * Set the command timeout in seconds
	 */
	public void setCommandTimeout(int seconds)
	{
		addMetric(COMMAND_TIMEOUT_METRIC, seconds);
	}
	
	/**
	 * Set the stdin of the command
	 */
	public void setCommandStdin(String istdin) 
	{
		if (istdin != null) {
			addMetric(COMMAND_STDIN_METRIC, istdin);
		}
	}
	
	/**
	 * Returns the stdin of the command
	 */
	public String getCommandStdin() 
	{
		return (String) getMetric(COMMAND_STDIN_METRIC);
	}

	/**
	 * Set the asynchronous flag. A 'true' value indicates that the request will
	 * be executed asynchronously
	 */
	public void setRunAsynchronously(boolean bool)
	{
		addMetric(RUN_ASYNC_METRIC, bool);
	}

	/**
	 * Returns the asynchronous flag. A 'true' value indicates that the request
	 * will be executed asynchronously
	 */
	public boolean getRunAsynchronously()
	{
		Boolean bool = (Boolean)getMetric(RUN_ASYNC_METRIC);
		if (bool == null) {
			bool = false;
		}
		return bool;
	}

	
	@Override
	public String toString() {
		return "EdcCommandRequest ["
				+ "getArgs()=" + Arrays.toString(getArgs())
				+ ", getEnvp()=" + Arrays.toString(getEnvp())
				+ ", getDir()=" + getDir() 
				+ ", getZipBytes()=" + Arrays.toString(getZipBytes())
				+ ", getRequestId()=" + getRequestId()
				+ ", getCommand()=" + getCommand()
				+ ", getCommandTimeout()=" + getCommandTimeout()
				+ ", getCommandStdin()=" + getCommandStdin()
				+ ", getRunAsynchronously()=" + getRunAsynchronously()
				+ "]";
	}
	
}
