/*
 * Single-method interface that sends a payload to a topic with a retain flag.
 */
package com.ralvarix.cloud.net.mqtt;

public interface MqttPublisher
{
	public void publish(String topic, byte[] msg, boolean retain) throws MqttException, MqttPersistenceException, MqttNotConnectedException;
}
