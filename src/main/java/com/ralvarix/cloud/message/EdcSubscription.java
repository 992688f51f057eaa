package com.ralvarix.cloud.message;

/**
 * A topic and the QoS it is subscribed with.
 */
public class EdcSubscription
{
	private String m_semanticTopic;
	private int m_qos;

	public EdcSubscription(String semanticTopic, int qos) {
		m_semanticTopic = semanticTopic;
		m_qos = qos;
	}

	public String getSemanticTopic() {
		return m_semanticTopic;
	}

	public int getQos() {
		return m_qos;
	}
}
