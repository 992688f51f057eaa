/*
 * Singleton factory whose methods both build a DefaultMqttClient for the given broker URL;
 * constructing it can throw MqttMalformedUrlException.
 */
package com.ralvarix.cloud.net.mqtt;

import com.ralvarix.cloud.net.mqtt.impl.DefaultMqttClient;

public class MqttClientFactory
{
	private static final MqttClientFactory s_instance = new MqttClientFactory();
	
	private MqttClientFactory() { }
	
	public static MqttClientFactory getInstance() {
		return s_instance;
	}
	
	public MqttClient newMqttClient(String brokerUrl) throws MqttMalformedUrlException {     
        return new DefaultMqttClient(brokerUrl);
    }
	
	public MqttClient newMqttClient(String brokerUrl, MqttCallbackHandler callbackHandler, MqttPersistenceHandler persistence) throws MqttMalformedUrlException {
	    // Handlers are installed right after construction and before the client is returned, and
	    // this method does not check them for null.
	    DefaultMqttClient mqttClient = new DefaultMqttClient(brokerUrl);
	    mqttClient.setCallbackHandler(callbackHandler);
	    mqttClient.setPersistenceHandler(persistence);
        return mqttClient;
    }
}
