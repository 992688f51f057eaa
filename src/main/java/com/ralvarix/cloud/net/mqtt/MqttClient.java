/*
 * Contract for an MQTT client tied to one broker URL, which getConnectionUrl reports. A caller
 * sets the callback and persistence handlers, then connects with a client id, clean-session flag
 * and keep-alive in seconds, optionally adding credentials and a last-will message. After that it
 * can publish, subscribe, unsubscribe, ping and disconnect. publish, subscribe and unsubscribe
 * each return an int, and outstanding and the callback acknowledgements take an int message id.
 */
package com.ralvarix.cloud.net.mqtt;

public interface MqttClient 
{
	public void setCallbackHandler(MqttCallbackHandler mqttHandler);
	public MqttCallbackHandler getCallbackHandler();

	public void setPersistenceHandler(MqttPersistenceHandler persistenceHandler);
	public MqttPersistenceHandler getPersistenceHandler();

	/**
	 * The keep-alive is a short, so it cannot exceed 32767 seconds.
	 */
	public void connect(String clientId, boolean isCleanSession, short keepAliveIntervalSecs) throws MqttException, MqttPersistenceException, MqttBrokerUnavailableException;
	public void connect(String clientId, boolean isCleanSession, short keepAliveIntervalSecs, String username, String password) throws MqttException, MqttPersistenceException, MqttBrokerUnavailableException;
	/**
	 * Only the last-will overloads also declare MqttNotConnectedException.
	 */
	public void connect(String clientId, boolean isCleanSession, short keepAliveIntervalSecs, String lastWillTopic, int lastWillQos, String lastWillMessage, boolean lastWillRetain) throws MqttException, MqttPersistenceException, MqttBrokerUnavailableException, MqttNotConnectedException;
	public void connect(String clientId, boolean isCleanSession, short keepAliveIntervalSecs, String lastWillTopic, int lastWillQos, String lastWillMessage, boolean lastWillRetain, String username, String password) throws MqttException, MqttPersistenceException, MqttBrokerUnavailableException, MqttNotConnectedException;
	
	public void disconnect() throws MqttException, MqttPersistenceException, MqttNotConnectedException;
	public void ping() throws MqttException, MqttNotConnectedException;
	
	public int publish(String name, byte[] data, int qos, boolean retained) throws MqttException, MqttPersistenceException, MqttNotConnectedException;
	
	public int subscribe(String[] names, int[] qos) throws MqttException, MqttPersistenceException, MqttNotConnectedException;
	public int unsubscribe(String[] names) throws MqttException, MqttPersistenceException, MqttNotConnectedException;
	
	public void terminate() throws MqttException;
	
	public boolean outstanding(int msgId);
	public boolean isConnected();
	public String getConnectionUrl();
	
	/**
	 * Retry count and the three socket timeouts are plain setter and getter pairs, with timeouts
	 * given in milliseconds.
	 */
	public void setRetry(int retryCount);
	public int getRetry();
	
	public void setSocketConnectTimeout(int millis);
	public int getSocketConnectTimeout();
	public void setSocketTimeout(int millis);
	public int getSocketTimeout();
	public void setSocketReadTimeout(int millis);
	public int getSocketReadTimeout();
	
}
