/*
 * Codes an MqttException carries; each name is the key looked up in the message bundle.
 */
package com.ralvarix.cloud.net.mqtt;

public enum MqttErrorCode {
	BROKER_UNAVAILABLE,
	MALFORMED_URL,
	NOT_CONNECTED,
	PERSISTANCE_ERROR,
	INTERNAL_ERROR
}
