package com.ralvarix.cloud.message;

/**
 * The death certificate a device publishes before it disconnects: its uptime and display name,
 * each as a string metric when it is not null.
 */
public class EdcDisconnectPayload extends EdcPayload
{
	public EdcDisconnectPayload(String uptime, String displayName) {
		EdcBirthPayload.addMetrics(this, new String[] { "uptime", "display_name" }, new String[] { uptime, displayName });
	}
}
