package com.ralvarix.cloud.app.command;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Thread that gobbles stdout/stderr from an executed process  
 *
 */
class StreamGobbler extends Thread
{
	InputStream is;
	String type;
	StringBuilder sb;

	public StreamGobbler(InputStream is, String type)
	{
		this.is = is;
		this.type = type;
		this.sb = new StringBuilder();
	}
	
	public String getStreamAsString()
	{
		// Call after the thread ends; the builder is not synchronized.
		return sb.toString();
	}
	
	public void run()
	{
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(isr);
		try
		{
			char[] cbuf = new char[1024];
			int read = -1;
			// Reads to end of stream so the process does not block on a full pipe.
			while ( (read = br.read(cbuf)) != -1)
				sb.append(cbuf, 0, read);
		} catch (IOException ioe) {
		} finally {
			try {
				br.close();
				is.close();
			} catch (IOException e) {
			}
		} 
	}
}
