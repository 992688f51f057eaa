package com.ralvarix.cloud.client.util;

import com.ralvarix.cloud.client.EdcConfiguration;
import com.ralvarix.cloud.message.EdcPayload;

import java.util.ArrayList;
import java.util.Properties;

/**
 * The configuration of a cloud client, as EdcConfigurationFactory and EdcSimConfigurationProvider
 * build it. A will, birth or disconnect topic given as null is built from the control root, the
 * account, the client id and the topic's suffix, e.g. "$EDC/demo/dev1/MQTT/BIRTH".
 */
public class EdcConfigurationImpl implements EdcConfiguration
{
	private static final String CONTROL_ROOT_TOPIC = "$EDC";

	private Properties m_properties;
	private String     m_accountName;
	private String     m_defaultAssetId;
	private String     m_brokerUrl;
	private String     m_clientId;
	private String     m_username;
	private String     m_password;
	private short      m_keepAlive;
	private short      m_reconnectInterval;
	private String     m_willTopicSuffix;
	private String     m_willTopic;
	private String     m_willMessage;
	private int        m_willQos;
	private boolean    m_willRetain;
	private String     m_disconnectTopicSuffix;
	private String     m_disconnectTopic;
	private String     m_birthTopicSuffix;
	private String     m_birthTopic;
	private EdcPayload m_birthEdcPayload;

	/**
	 * The client publishes its birth and death certificates at QoS 0 without retain, with a birth
	 * payload built from the device profile unless one is given here, and subscribes to nothing of
	 * its own: the disconnect message, QoS and retain, the birth QoS and retain and the control
	 * subscriptions are taken for the callers' sake and not kept. The clean start comes from the
	 * property cloud.client.clean.start, true when it is missing.
	 */
	public EdcConfigurationImpl(Properties properties, String accountName, String defaultAssetId,
			String brokerUrl, String clientId, String username, String password, short keepAlive,
			short reconnectInterval, String willTopicSuffix, String willTopic, String willMessage,
			int willQos, boolean willRetain, String disconnectTopicSuffix, String disconnectTopic,
			String disconnectEdcMessage, int disconnectQos, boolean disconnectRetain,
			String birthTopicSuffix, String birthTopic, EdcPayload birthEdcMessage, int birthQos,
			boolean birthRetain, ArrayList<String> controlSubTopics, int controlSubQos) {
		m_properties = properties;
		m_accountName = accountName;
		m_defaultAssetId = defaultAssetId;
		m_brokerUrl = brokerUrl;
		m_clientId = clientId;
		m_username = username;
		m_password = password;
		m_keepAlive = keepAlive;
		m_reconnectInterval = reconnectInterval;
		m_willTopicSuffix = willTopicSuffix;
		m_willTopic = willTopic;
		m_willMessage = willMessage;
		m_willQos = willQos;
		m_willRetain = willRetain;
		m_disconnectTopicSuffix = disconnectTopicSuffix;
		m_disconnectTopic = disconnectTopic;
		m_birthTopicSuffix = birthTopicSuffix;
		m_birthTopic = birthTopic;
		m_birthEdcPayload = birthEdcMessage;
	}

	public String getControlRootTopic() {
		return CONTROL_ROOT_TOPIC;
	}

	public String getBirthTopic() {
		return (m_birthTopic != null) ? m_birthTopic : controlTopic(m_birthTopicSuffix);
	}

	public EdcPayload getBirthEdcPayload() {
		return m_birthEdcPayload;
	}

	public String getDisconnectTopic() {
		return (m_disconnectTopic != null) ? m_disconnectTopic : controlTopic(m_disconnectTopicSuffix);
	}

	@Override
	public String getWillTopic() {
		return (m_willTopic != null) ? m_willTopic : controlTopic(m_willTopicSuffix);
	}

	private String controlTopic(String suffix) {
		return CONTROL_ROOT_TOPIC + "/" + m_accountName + "/" + m_clientId + "/" + suffix;
	}

	@Override
	public boolean isCleanStart() {
		return Boolean.valueOf(m_properties.getProperty("cloud.client.clean.start", "true"));
	}

	@Override
	public String getAccountName() {
		return m_accountName;
	}

	@Override
	public void setAccountName(String accountName) {
		m_accountName = accountName;
	}

	@Override
	public String getDefaultAssetId() {
		return m_defaultAssetId;
	}

	@Override
	public void setDefaultAssetId(String defaultAssetId) {
		m_defaultAssetId = defaultAssetId;
	}

	@Override
	public String getBrokerUrl() {
		return m_brokerUrl;
	}

	@Override
	public void setBrokerUrl(String brokerUrl) {
		m_brokerUrl = brokerUrl;
	}

	@Override
	public String getClientId() {
		return m_clientId;
	}

	@Override
	public void setClientId(String clientId) {
		m_clientId = clientId;
	}

	@Override
	public String getUsername() {
		return m_username;
	}

	@Override
	public void setUsername(String username) {
		m_username = username;
	}

	@Override
	public String getPassword() {
		return m_password;
	}

	@Override
	public void setPassword(String password) {
		m_password = password;
	}

	@Override
	public short getKeepAlive() {
		return m_keepAlive;
	}

	@Override
	public void setKeepAlive(short keepAlive) {
		m_keepAlive = keepAlive;
	}

	@Override
	public short getReconnectInterval() {
		return m_reconnectInterval;
	}

	@Override
	public void setReconnectInterval(short reconnectInterval) {
		m_reconnectInterval = reconnectInterval;
	}

	@Override
	public String getWillMessage() {
		return m_willMessage;
	}

	@Override
	public void setWillMessage(String willMessage) {
		m_willMessage = willMessage;
	}

	@Override
	public int getWillQos() {
		return m_willQos;
	}

	@Override
	public void setWillQos(int willQos) {
		m_willQos = willQos;
	}

	@Override
	public boolean isWillRetain() {
		return m_willRetain;
	}

	@Override
	public void setWillRetain(boolean willRetain) {
		m_willRetain = willRetain;
	}
}
