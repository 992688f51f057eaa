/*
 * Turns a properties source into the client configuration used by the simulator. The
 * three-argument String constructor reads the given file path if it exists, otherwise the bundled
 * resource. The Properties constructor takes the given object directly, and both then call init.
 * init reads the cloud.client.* keys, derives defaults such as the broker username and will topic,
 * collects numbered birth headers and control topics, and builds the configuration. When the
 * broker URL, username or password is missing, init logs an error and returns early, so
 * getConfiguration returns null.
 */
package com.ralvarix.cloud.client.sim;

import com.ralvarix.cloud.client.EdcConfiguration;
import com.ralvarix.cloud.client.util.EdcConfigurationImpl;
import com.ralvarix.cloud.message.EdcPayload;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EdcSimConfigurationProvider
{
	private static final Logger s_logger = LoggerFactory.getLogger(EdcSimConfigurationProvider.class);
	
	/**
	 * The leading slash makes getResourceAsStream look it up from the classpath root; the
	 * two-argument constructor also tries this path first as a file.
	 */
	private static final String CONFIG_RESOURCE        = "/com/ralvarix/cloud/client/sim/edcsim-config.properties";
	private Properties m_properties;	

	private EdcConfiguration m_edcConfiguration;
	
	private EdcSimConfigurationProvider()
	{		
	}

	public EdcSimConfigurationProvider(String clientId, String assetId)
	{
		this(clientId, assetId, CONFIG_RESOURCE);
	}

	public EdcSimConfigurationProvider(String clientId, String assetId, String configResource)
	{
		m_properties = new Properties();

		boolean bLoaded= false;
		try
		{
			// The file path is used only when the file exists; a null or missing path falls back
			// to the bundled resource.
			if (configResource != null) {
				File f = new File(configResource);
				if(f.exists()) {
					try (InputStream in = new FileInputStream(f)) {
						m_properties.load(in);
					}
					bLoaded = true;
				}
				
			}
			// Reached only when no file was loaded; an IOException while reading the file goes
			// straight to the catch and skips this fallback.
			if(!bLoaded) {
				try (InputStream in = this.getClass().getResourceAsStream(CONFIG_RESOURCE)) {
					m_properties.load(in);
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// init runs even after a read failure, working with whatever keys were loaded.
		init(clientId, assetId);
	}

	public EdcSimConfigurationProvider(String clientId, String assetId, Properties props)
	{
		m_properties = props;
		init(clientId, assetId);
	}

	private void init(String clientId, String assetId)
	{
		String basePrefix= "cloud.client.";

		String accountName= m_properties.getProperty(basePrefix+"account");

		String brokerUrl= m_properties.getProperty(basePrefix+"broker.url");
		if(brokerUrl==null)
		{
			s_logger.error("cloud.client.broker.url is not set");
			return;
		}

		// A null clientId falls back to the broker.client.id key.
		if (clientId == null) {
			clientId= m_properties.getProperty(basePrefix+"broker.client.id");
		}

		String username= m_properties.getProperty(basePrefix+"broker.username");
		// Without an explicit username, one is derived from the account: account dev1 gives
		// dev1_broker.
		if((username==null) && (accountName!=null))
			username= accountName+"_broker";
		if(username==null)
		{
			s_logger.error("Broker username missing. Please set at least "+basePrefix+"account");
			return;
		}

		String password = m_properties.getProperty(basePrefix+"broker.password");
		if (password == null) {
			s_logger.error("Broker password missing");
			return;
		}

		// Short.valueOf throws NumberFormatException for text that is not a number or lies outside
		// -32768 to 32767; the defaults are 30 and 10.
		short keepAlive = Short.valueOf(m_properties.getProperty(basePrefix+"broker.keep.alive", "30")); 
		short brokerReconnectInterval = Short.valueOf(m_properties.getProperty(basePrefix+"broker.reconnect.interval", "10")); 

		String controlRootTopic= "$EDC";
		
		String willTopicSuffix  = m_properties.getProperty(basePrefix+"will.topic.suffix", "MQTT/LWT");
		// The default will topic comes from the account and client id. Account a1 and client
		// Device_Id_03 give $EDC/a1/Device_Id_03/MQTT/LWT, and a null account appears as the text
		// null.
		String willTopic        = m_properties.getProperty(basePrefix+"will.topic", controlRootTopic+"/"+accountName+"/"+clientId+"/"+willTopicSuffix);
		String willMessage      = m_properties.getProperty(basePrefix+"will.message", "empty LWT message");
		int willQos             = Integer.valueOf(m_properties.getProperty(basePrefix+"will.qos", "1"));
		boolean willRetain      = Boolean.valueOf(m_properties.getProperty(basePrefix+"will.retain", "false"));

		String disconnectTopicSuffix = m_properties.getProperty(basePrefix+"disconnect.topic.suffix", "MQTT/DC");
		// Unlike the will topic, the disconnect and birth topics have no derived default and stay
		// null when unset.
		String disconnectTopic       = m_properties.getProperty(basePrefix+"disconnect.topic");
		String disconnectEdcMessage      = m_properties.getProperty(basePrefix+"disconnect.message");
		int disconnectQos            = Integer.valueOf(m_properties.getProperty(basePrefix+"disconnect.qos", "1"));
		boolean disconnectRetain     = Boolean.valueOf(m_properties.getProperty(basePrefix+"disconnect.retain", "false"));

		String birthTopicSuffix = m_properties.getProperty(basePrefix+"birth.topic.suffix", "MQTT/BIRTH");
		String birthTopic       = m_properties.getProperty(basePrefix+"birth.topic");
		EdcPayload birthEdcMessage= null;
		String edcHeaderName, edcHeaderValue;
		// Headers are read as header1, header2 and onward, and the scan stops at the first missing
		// index. With only header1 and header3 set, header3 is dropped. A name without a value
		// gets an empty string.
		for (int i= 1; (edcHeaderName= m_properties.getProperty(basePrefix+"birth.message.header"+i+".name"))!=null; i++)
		{
			edcHeaderValue= m_properties.getProperty(basePrefix+"birth.message.header"+i+".value", "");
			if (birthEdcMessage== null)
				birthEdcMessage= new EdcPayload();
			birthEdcMessage.addMetric(edcHeaderName, edcHeaderValue);
		}
        
        // The birth payload exists only when headers or a body are set; otherwise null is passed
        // on.
        String body= m_properties.getProperty(basePrefix+"birth.message.body");
        if(body!=null)
        {
			if (birthEdcMessage== null)
				birthEdcMessage= new EdcPayload();
        	// getBytes encodes with the platform default charset.
        	birthEdcMessage.setBody(body.getBytes());
        }

		int birthQos            = Integer.valueOf(m_properties.getProperty(basePrefix+"birth.qos", "1"));
		boolean birthRetain     = Boolean.valueOf(m_properties.getProperty(basePrefix+"birth.retain", "false"));

		ArrayList<String> controlSubTopics= null;
		String tmp_controlSubTopic;
		// Same numbered scan as the birth headers, control.sub.topic1 onward up to the first gap;
		// with no topics the list stays null.
		for(int i= 1; (tmp_controlSubTopic= m_properties.getProperty(basePrefix+"control.sub.topic"+i))!=null; i++)
		{
			if(controlSubTopics==null)
				controlSubTopics= new ArrayList<String>();
			controlSubTopics.add(tmp_controlSubTopic);
		}
		int controlSubQos       = Integer.valueOf(m_properties.getProperty(basePrefix+"control.sub.qos", "1"));

		m_edcConfiguration = new EdcConfigurationImpl(m_properties,
				accountName, assetId, 
				brokerUrl, clientId, username, password, keepAlive, brokerReconnectInterval,
				willTopicSuffix, willTopic, willMessage, willQos, willRetain,
				disconnectTopicSuffix, disconnectTopic, disconnectEdcMessage, disconnectQos, disconnectRetain,
				birthTopicSuffix, birthTopic, birthEdcMessage, birthQos, birthRetain,
				controlSubTopics, controlSubQos);
	}

	public EdcConfiguration getConfiguration()
	{
		return m_edcConfiguration;
	}
}
