/*
 * MqttException with code MALFORMED_URL. The broker URL is the only format argument and is also
 * kept for getBrokerUrl, and the cause is optional.
 */
package com.ralvarix.cloud.net.mqtt;

public class MqttMalformedUrlException extends MqttException {

	private static final long serialVersionUID = 383080647600375026L;
	
	private String m_brokerUrl;

	public MqttMalformedUrlException(String brokerUrl) {
		super(MqttErrorCode.MALFORMED_URL, null, brokerUrl);
		m_brokerUrl = brokerUrl;
	}

	public MqttMalformedUrlException(String brokerUrl, Throwable cause) {
		super(MqttErrorCode.MALFORMED_URL, cause, brokerUrl);
        m_brokerUrl = brokerUrl;
    }

	public String getBrokerUrl() {
        return m_brokerUrl;
    }

}
