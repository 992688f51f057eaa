package com.ralvarix.cloud.net.mqtt;

/**
 * Keeps the packets of unfinished QoS 1 and 2 flows, so that a client connecting again without a
 * clean start can replay them. A library caller hands one in; the client is told of every packet
 * that it sends or receives and of its acknowledgement, by message id.
 */
public interface MqttPersistenceHandler
{
	public void open(String clientId, String url) throws MqttPersistenceException;
	public void close() throws MqttPersistenceException;
	public void reset() throws MqttPersistenceException;

	public byte[][] getAllSentMessages() throws MqttPersistenceException;
	public byte[][] getAllReceivedMessages() throws MqttPersistenceException;

	public void addSentMessage(int msgId, byte[] message) throws MqttPersistenceException;
	public void updSentMessage(int msgId, byte[] message) throws MqttPersistenceException;
	public void delSentMessage(int msgId) throws MqttPersistenceException;

	public void addReceivedMessage(int msgId, byte[] message) throws MqttPersistenceException;
	public void delReceivedMessage(int msgId) throws MqttPersistenceException;
}
