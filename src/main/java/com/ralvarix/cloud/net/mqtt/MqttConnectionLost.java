/*
 * Single-method callback interface for handling a lost connection.
 */
package com.ralvarix.cloud.net.mqtt;

public interface MqttConnectionLost {
	public void processLostConnection();
}
