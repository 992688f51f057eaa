package com.ralvarix.cloud.client;

import com.ralvarix.cloud.client.util.EdcConfigurationImpl;
import com.ralvarix.cloud.message.EdcPayload;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * EdcConfigurationFactory is responsible to create a new {@link EdcConfiguration}.
 * <p>
 * It is initialized with defaults loaded from the edc-client.properties resource
 * </p>
 * 
 *
 */
public class EdcConfigurationFactory {
	
	private static final Logger s_logger = LoggerFactory.getLogger(EdcConfigurationFactory.class);

	private static final String CONFIG_RESOURCE = "edc-client.properties";
	/**
	 * Created eagerly when the class loads, so the properties file is read once, through the
	 * context class loader of that thread.
	 */
	private static final EdcConfigurationFactory s_instance = new EdcConfigurationFactory();
	
	private Properties m_defaults = new Properties();
	
	private EdcConfigurationFactory () {
		
		try {
			// load the edc-client properties file
			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			URL configUrl = cl.getResource(CONFIG_RESOURCE);
			// A missing file only logs; m_defaults stays empty and every lookup falls back to its
			// inline default.
			if (configUrl == null) {
				s_logger.error("Error loading resource "+CONFIG_RESOURCE);
			} else {
				try (InputStream in = configUrl.openStream()) {
					m_defaults.load(in);
				}
			}

		} catch (IOException e) {
			s_logger.error("Error loading resource "+CONFIG_RESOURCE, e);
		}
	}
	
	public static EdcConfigurationFactory getInstance() {
		 return s_instance;
	}
	
	/*
	 * The EdcConfigurationImpl needs the following parameters:
	 * 
	 * accountName, brokerUrl, username, password, clientId
	 * 
	 * Everything else is retrieved from the default configuration properties. 
	 * 
	 * clientId is typically the device (gateway) name. It needs to be unique for all
	 * devices connected to the same account.
	 * 
	 */
	public EdcConfiguration newEdcConfiguration(String accountName, String defaultAssetId, String brokerUrl, String clientId, String username, String password) {		
		// Short.valueOf throws NumberFormatException on text that is not a number or is above
		// 32767, e.g. a keep alive of 40000.
		short keepAlive = Short.valueOf(m_defaults.getProperty("cloud.client.broker.keep.alive", "30"));
		short reconnectInterval = Short.valueOf(m_defaults.getProperty("cloud.client.broker.reconnect.interval", "10"));
		int   willQos = Integer.valueOf(m_defaults.getProperty("cloud.client.will.qos", "0"));
		boolean willRetain = Boolean.valueOf(m_defaults.getProperty("cloud.client.will.retain", "false"));
		String willMessage = m_defaults.getProperty("cloud.client.will.message", "Last Will Testament");
		
		return newEdcConfiguration(accountName, defaultAssetId, brokerUrl, clientId, username, password, keepAlive, reconnectInterval, willMessage, willQos, willRetain);
	}
	
	/*
	 * A better control of EdcConfigurationImpl is available to expert users...
	 */
	public EdcConfiguration newEdcConfiguration(String accountName, String defaultAssetId, String brokerUrl, String clientId, String username, String password, 
							             short keepAlive, short reconnectInterval, String willMessage, int willQos, boolean willRetain) {
		
		// disconnect and death (will) messages
		String willTopicSuffix = m_defaults.getProperty("cloud.client.will.topic.suffix", "MQTT/LWT");
		// No default: willTopic, disconnectTopic and birthTopic are null unless set; the suffixes
		// always have a default.
		String willTopic = m_defaults.getProperty("cloud.client.will.topic");
		
		String disconnectTopic = m_defaults.getProperty("cloud.client.disconnect.topic");
		String disconnectTopicSuffix = m_defaults.getProperty("cloud.client.disconnect.topic.suffix", "MQTT/DC");
		String disconnectEdcMessage = m_defaults.getProperty("cloud.client.disconnect.message");
		int disconnectQos = Integer.valueOf(m_defaults.getProperty("cloud.client.disconnect.qos", "0"));
		boolean disconnectRetain = Boolean.valueOf(m_defaults.getProperty("cloud.client.disconnect.retain", "false"));
		
		// birth message
		String birthTopic = m_defaults.getProperty("cloud.client.birth.topic");
		String birthTopicSuffix = m_defaults.getProperty("cloud.client.birth.topic.suffix", "MQTT/BIRTH");
		EdcPayload birthEdcMessage = null;
		// convert the string into an EdcPayload;
		String body = m_defaults.getProperty("cloud.client.birth.message");
		// Without a birth message property the payload stays null; text is turned into bytes with
		// the platform default charset.
		if (body != null) {
			birthEdcMessage = new EdcPayload();
			birthEdcMessage.setBody(body.getBytes());
		}
		int birthQos = Integer.valueOf(m_defaults.getProperty("cloud.client.birth.qos", "1"));
		boolean birthRetain = Boolean.valueOf(m_defaults.getProperty("cloud.client.birth.retain", "false"));
		
		// control topic subscriptions
		ArrayList<String> controlSubTopics = null;
		
		// Topics are numbered from 1 and read up to the first gap: topic1, topic2, topic4 yields
		// only the first two. The list stays null if topic1 is absent.
		int i = 1;
		while (true) {
			String controlSubTopic = m_defaults.getProperty("cloud.client.control.sub.topic"+i);
			if (controlSubTopic == null) {
				break;
			}
			if (controlSubTopics == null) {
				controlSubTopics = new ArrayList<String>();
			}
			controlSubTopics.add(controlSubTopic);
			i = i+1;
		}
		int controlSubQos = Integer.valueOf(m_defaults.getProperty("cloud.client.control.sub.qos", "1"));
				
		// The whole defaults table goes along with the explicit values.
		return new EdcConfigurationImpl(m_defaults, 
									accountName,
									defaultAssetId,
									brokerUrl,
									clientId,
									username,
									password,
									keepAlive,
									reconnectInterval,
									willTopicSuffix,
									willTopic,
									willMessage,
									willQos, 
									willRetain,
									disconnectTopicSuffix,
									disconnectTopic,
									disconnectEdcMessage,
									disconnectQos,
									disconnectRetain,
									birthTopicSuffix,
									birthTopic,
									birthEdcMessage,
									birthQos,
									birthRetain,
									controlSubTopics,
									controlSubQos);
	}
	
	public String getVersion() {
		// Null when the file is missing or lacks the key.
		return m_defaults.getProperty("version");
	}
	
	public String getBuildVersion() {
		return m_defaults.getProperty("build.version");
	}

	public String getBuildNumber() {
		return m_defaults.getProperty("build.number");
	}
}
