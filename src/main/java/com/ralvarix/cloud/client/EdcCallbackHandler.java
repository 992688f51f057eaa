package com.ralvarix.cloud.client;

import com.ralvarix.cloud.message.EdcPayload;

public interface EdcCallbackHandler {
	/**
	 * Each kind of arrival has two forms: a decoded EdcPayload or the raw payload bytes.
	 */
	void controlArrived(String accountName, String topic, EdcPayload msg, int qos, boolean retained);
	void publishArrived(String accountName, String topic, EdcPayload msg, int qos, boolean retained);
	void controlArrived(String accountName, String topic, byte[] appProperties, int qos, boolean retained);
	void publishArrived(String accountName, String topic, byte[] appProperties, int qos, boolean retained);
	void connectionLost();
	void connectionRestored();
	void published(int msgId);
	void subscribed(int msgId);
	void unsubscribed(int msgId);
}
