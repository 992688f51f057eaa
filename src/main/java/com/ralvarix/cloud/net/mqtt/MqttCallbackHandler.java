/*
 * Callback set for a lost connection, an arriving publish (topic, payload, QoS, retain), and three
 * acknowledgement calls keyed by message id.
 */
package com.ralvarix.cloud.net.mqtt;

public interface MqttCallbackHandler 
{
	public void connectionLost() throws MqttException;
	public void publishArrived(String topic, byte[] msg, int qos, boolean retain) throws MqttException;
	public void published(int msgId);
	public void subscribed(int msgId, byte[] grantedQos);
	public void unsubscribed(int msgId);
}
