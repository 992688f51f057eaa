/*
 * MqttException with code BROKER_UNAVAILABLE. The broker URL is both the only message-format
 * argument and a field returned by getBrokerUrl, and the cause may be null.
 */
package com.ralvarix.cloud.net.mqtt;

public class MqttBrokerUnavailableException extends MqttException {

	private static final long serialVersionUID = 6724973458953536001L;

	private String m_brokerUrl;
	
	public MqttBrokerUnavailableException(String brokerUrl, Throwable cause) {
		super(MqttErrorCode.BROKER_UNAVAILABLE, cause, brokerUrl);
		m_brokerUrl = brokerUrl;
	}
	
	public MqttBrokerUnavailableException(String brokerUrl) {
		super(MqttErrorCode.BROKER_UNAVAILABLE, null, brokerUrl);
		m_brokerUrl = brokerUrl;
	}
	
	public String getBrokerUrl() {
		return m_brokerUrl;
	}
}
