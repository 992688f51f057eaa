package com.ralvarix.cloud.client.impl;

import com.ralvarix.cloud.client.EdcCallbackHandler;
import com.ralvarix.cloud.client.EdcClientErrorCode;
import com.ralvarix.cloud.client.EdcClientException;
import com.ralvarix.cloud.client.EdcCloudClient;
import com.ralvarix.cloud.client.EdcConfiguration;
import com.ralvarix.cloud.client.EdcConfigurationFactory;
import com.ralvarix.cloud.client.EdcDeviceProfile;
import com.ralvarix.cloud.client.util.EdcConfigurationImpl;
import com.ralvarix.cloud.message.EdcBirthPayload;
import com.ralvarix.cloud.message.EdcDisconnectPayload;
import com.ralvarix.cloud.message.EdcInvalidMessageException;
import com.ralvarix.cloud.message.EdcPayload;
import com.ralvarix.cloud.message.EdcPosition;
import com.ralvarix.cloud.message.EdcSubscription;
import com.ralvarix.cloud.net.mqtt.MqttCallbackHandler;
import com.ralvarix.cloud.net.mqtt.MqttClient;
import com.ralvarix.cloud.net.mqtt.MqttClientFactory;
import com.ralvarix.cloud.net.mqtt.MqttErrorCode;
import com.ralvarix.cloud.net.mqtt.MqttException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EdcCloudClientImpl implements EdcCloudClient, MqttCallbackHandler {    
    private static final Logger s_logger = LoggerFactory.getLogger(EdcCloudClientImpl.class);
    
    private MqttClient                m_mqttClient;
    private EdcConfigurationImpl      m_edcConfiguration;
    private EdcDeviceProfile          m_edcDeviceProfile;
    /**
     * Entries hold the full broker topic, with account/asset prefix and "$EDC/" for control, in
     * the semantic-topic field. Resubscribe and removeSubscription rely on this exact form.
     */
    private List<EdcSubscription>     m_subscriptions;
    private EdcCallbackHandler        m_edcCallbackHandler;    
    /**
     * True only while connectionLost is looping through reconnect attempts.
     */
    private boolean                   reconnecting = false;
    /**
     * True until startSession connects and again after stopSession. connectionLost stops retrying
     * as soon as it sees true.
     */
    private volatile boolean          disconnected = true;

    private EdcCloudClientImpl() {
        m_subscriptions = Collections.synchronizedList(new ArrayList<EdcSubscription>());
    }

    /**
     * This is the only way to build an instance, since the constructor is private. If initialize
     * throws, no instance is returned.
     */
    public static EdcCloudClientImpl newInstance(EdcConfiguration edcConfiguration, EdcDeviceProfile edcDeviceProfile, EdcCallbackHandler handler) 
           throws EdcClientException {
        EdcCloudClientImpl edcCloudClient = new EdcCloudClientImpl();
        edcCloudClient.initialize(edcConfiguration, edcDeviceProfile, handler);
        return edcCloudClient;
    }
    
    public EdcCallbackHandler getEdcCallbackHandler() {
        return m_edcCallbackHandler;
    }

    public void registerCallback(EdcCallbackHandler edcCallbackHandler) {
        this.m_edcCallbackHandler = edcCallbackHandler;
    }
    
    /**
     * Initializes the EdcCloudClientImpl instance: validates the configuration and creates the MqttClient.
     * @param edcConfiguration EdcConfiguration instance to use for this client
     * @param edcDeviceProfile EdcDeviceProfile instance to use for this client
     * @param handler EdcCallbackHandler to register, if not null
     * @throws EdcClientException
     */
    public void initialize(EdcConfiguration edcConfiguration, EdcDeviceProfile edcDeviceProfile, EdcCallbackHandler handler) 
                    throws EdcClientException {
        
        EdcConfigurationFactory config = EdcConfigurationFactory.getInstance();
        s_logger.info("# ------------------------------------------------------------");
        s_logger.info("#     Ralvarix Everyware Cloud Client");
        s_logger.info("#     Version: " + config.getVersion());
        s_logger.info("#     Build Version: " + config.getBuildVersion());
        s_logger.info("#     Build Number: " + config.getBuildNumber());
        s_logger.info("# ------------------------------------------------------------");
        /****************************************************************
         * Check the Cloud Service Configuration properties (required)
         ****************************************************************/
        if (edcConfiguration.getAccountName() == null) {
            throw new EdcClientException(EdcClientErrorCode.NOT_CONFIGURED, null, "Invalid Account Name");
        }
        if (edcConfiguration.getDefaultAssetId() == null) {
            throw new EdcClientException(EdcClientErrorCode.NOT_CONFIGURED, null, "Invalid Asset ID");
        }
        if (edcConfiguration.getBrokerUrl() == null) {
            throw new EdcClientException(EdcClientErrorCode.NOT_CONFIGURED, null, "Invalid Broker URL");
        }
        // Negative keep alive or reconnect interval is rejected, but zero passes.
        if (edcConfiguration.getKeepAlive() < 0) {
            throw new EdcClientException(EdcClientErrorCode.NOT_CONFIGURED, null, "Invalid Keep Alive time: " + edcConfiguration.getKeepAlive());
        }
        if (edcConfiguration.getReconnectInterval() < 0) {
            throw new EdcClientException(EdcClientErrorCode.NOT_CONFIGURED, null, "Invalid Reconnect Interval: " + edcConfiguration.getReconnectInterval());
        }
        // Will QoS is accepted from 0 through 2 inclusive.
        if (edcConfiguration.getWillQos() > 2 || edcConfiguration.getWillQos() < 0) {
            throw new EdcClientException(EdcClientErrorCode.NOT_CONFIGURED, null, "Invalid LWT QoS: " + edcConfiguration.getWillQos());
        }
        if (edcConfiguration.getWillMessage() == null) {
            throw new EdcClientException(EdcClientErrorCode.NOT_CONFIGURED, null, "Invalid LWT Message");
        } 
        if (edcConfiguration.getClientId() == null) {
            throw new EdcClientException(EdcClientErrorCode.NOT_CONFIGURED, null, "The client ID for the cloud client is not configured");
        }
        // Any EdcConfiguration that is not an EdcConfigurationImpl makes this cast throw
        // ClassCastException.
        m_edcConfiguration = (EdcConfigurationImpl)edcConfiguration;
        m_edcDeviceProfile = edcDeviceProfile;
        
        // A null handler leaves any previously registered handler in place.
        if(handler !=null){
        	registerCallback(handler);
        }        

        /****************************************************************
         * Start the MQTT client
         ****************************************************************/
        try {
            // This client is passed as the MQTT callback, so publish, subscribe, connection-lost
            // and incoming-message events all come back through the methods below.
            m_mqttClient = MqttClientFactory.getInstance().newMqttClient(m_edcConfiguration.getBrokerUrl(), this, null);
        }
        catch (MqttException e) {
            throw new EdcClientException(EdcClientErrorCode.INTERNAL_ERROR, e, e.getMessage());
        }
    }

    @Override
    public EdcConfiguration getEdcConfiguration() {
        return m_edcConfiguration;
    }
    
    public MqttClient getMqttClient() {
        return m_mqttClient;
    }
    
    @Override
    public void startSession() throws EdcClientException {    
        // Guards against use before initialize has assigned a configuration.
        if (m_edcConfiguration == null) {
            s_logger.debug("Cannot connect, ESF MQtt Cloud Client is not configured");
            throw new EdcClientException(EdcClientErrorCode.NOT_CONFIGURED, null, "Cannot connect, ESF MQtt Cloud Client is not configured");
        }
        try {
            s_logger.info("# ------------------------------------------------------------");
            s_logger.info("#  Connection Properties");
            s_logger.info("#  broker    = "+m_edcConfiguration.getBrokerUrl());
            s_logger.info("#  clientId  = "+m_edcConfiguration.getClientId());
            s_logger.info("#  account   = "+m_edcConfiguration.getAccountName());
            s_logger.info("#  username  = "+m_edcConfiguration.getUsername());
            s_logger.info("#  password  = XXXXXXXXXXXXXX");            
            s_logger.info("#  keepAlive = "+m_edcConfiguration.getKeepAlive());
            s_logger.info("#");

            /***********************
             * Connect to the broker
             ***********************/            
            s_logger.info("#  Connecting...");

            // Credentials are sent only when both username and password are non-null. If either is
            // null, the connect is anonymous. reconnect uses the same rule.
            if (m_edcConfiguration.getUsername() != null && 
                    m_edcConfiguration.getPassword() != null) {
                    m_mqttClient.connect(m_edcConfiguration.getClientId(),
                        m_edcConfiguration.isCleanStart(),
                        m_edcConfiguration.getKeepAlive(),
                        m_edcConfiguration.getWillTopic(),
                        m_edcConfiguration.getWillQos(),
                        m_edcConfiguration.getWillMessage(),
                        m_edcConfiguration.isWillRetain(),
                        m_edcConfiguration.getUsername(),
                        m_edcConfiguration.getPassword());
            }else{
                m_mqttClient.connect(m_edcConfiguration.getClientId(),
                        m_edcConfiguration.isCleanStart(),
                        m_edcConfiguration.getKeepAlive(),
                        m_edcConfiguration.getWillTopic(),
                        m_edcConfiguration.getWillQos(),
                        m_edcConfiguration.getWillMessage(),
                        m_edcConfiguration.isWillRetain());                
            }
            
        	s_logger.info("#  Connected.");
            s_logger.info("#  Publishing birth certificate on "+m_edcConfiguration.getBirthTopic()+"...");
            // This is set only after connect succeeds. If connect throws, disconnected stays true,
            // and a later connectionLost would give up at once.
            disconnected = false;
            
            // A failed birth certificate is logged and ignored, so the session still counts as
            // started.
            try {
                // A configured birth payload takes precedence. Otherwise a payload is built from
                // the device profile. connectionLost repeats this same choice on every reconnect.
                if (m_edcConfiguration.getBirthEdcPayload() == null) {
                    m_mqttClient.publish(m_edcConfiguration.getBirthTopic(),
                                         buildBirthEdcPayloadFrom(m_edcDeviceProfile).toByteArray(),
                                         0, 
                                         false);
                }
                else {
                    m_mqttClient.publish(m_edcConfiguration.getBirthTopic(),
                                         m_edcConfiguration.getBirthEdcPayload().toByteArray(),
                                         0, 
                                         false);
                }
            }
            catch (Exception e) {
                s_logger.warn("#  Error publishing birth certificate. Ignoring it.", e);
            }    
            s_logger.info("#  Completed.");
            s_logger.info("# ------------------------------------------------------------");          
        } catch (Exception e) {
            s_logger.error("#  Failed.", e);
            throw new EdcClientException(EdcClientErrorCode.INTERNAL_ERROR, e, "failed to connect");           
        }            
    }

    /**
     * The death certificate is attempted first and its failure is only logged, so a disconnect
     * always follows.
     */
    @Override
    public void stopSession() throws EdcClientException {
        try {
            EdcPayload deathCertificate = buildDisconnectEdcMessageFrom(m_edcDeviceProfile);
            s_logger.info("Publishing death certificate");
            m_mqttClient.publish(m_edcConfiguration.getDisconnectTopic(), deathCertificate.toByteArray(), 0, false);
        }
        catch (Exception e) {
            s_logger.error("Error publishing death certificate",e);
        }       
        // This is set before disconnect so that a connectionLost raised while disconnecting stops
        // retrying instead of reconnecting.
        disconnected = true; 
        try {
            s_logger.debug("Disconnecting from cloud broker");
            m_mqttClient.disconnect();
        } catch (MqttException e) {
            throw new EdcClientException(EdcClientErrorCode.INTERNAL_ERROR, e, "problem disconnecting from the broker");
        }
    }

    @Override
    public EdcSubscription[] getSubscriptions() {
        return getAllSubscriptions();
    }
    
    public boolean isConnected() {
        return m_mqttClient.isConnected();
    }
    
    /**
     * Publishes an EDC message to the specified semantic topic, using the defaultAssetId.
     * @param semanticTopic
     * @param msg
     * @param qos
     * @param retain
     * @return The messageId of the outbound publish message
     * @throws EdcClientException
     */
    public int publish(String semanticTopic, EdcPayload msg, int qos, boolean retain) throws EdcClientException {
        return publish(semanticTopic, msg.toByteArray(), qos, retain);
    }
    
    /**
     * Publishes an EDC message to the specified semantic topic, using a custom specified assetId.
     * @param assetId
     * @param semanticTopic
     * @param msg
     * @param qos
     * @param retain
     * @return The messageId of the outbound publish message
     * @throws EdcClientException
     */
    public int publish(String assetId, String semanticTopic, EdcPayload msg, int qos, boolean retain) throws EdcClientException {
        return publish(assetId, semanticTopic, msg.toByteArray(), qos, retain);
    }

    /**
     * Publishes a byte[] payload to the specified semantic topic, using the defaultAssetId.
     * @param semanticTopic
     * @param payload
     * @param qos
     * @param retain
     * @return The messageId of the outbound publish message
     * @throws EdcClientException
     */
    public int publish(String semanticTopic, byte[] payload, int qos, boolean retain) throws EdcClientException {
        return publish(this.m_edcConfiguration.getDefaultAssetId(), semanticTopic, payload, qos, retain);
    }
    
    /**
     * Publishes a byte[] payload to the specified semantic topic, using a custom specified assetId.
     * @param assetId
     * @param semanticTopic
     * @param payload
     * @param qos
     * @param retain
     * @return The messageId of the outbound publish message
     * @throws EdcClientException
     */
    public int publish(String assetId, String semanticTopic, byte[] payload, int qos, boolean retain) throws EdcClientException {
        int messageId = 0;
        StringBuilder sb = new StringBuilder();
        // The full topic is account/asset/semanticTopic. For example, account "acct", asset "dev1"
        // and topic "temp" give "acct/dev1/temp". A null part is appended as the text "null".
        sb.append(this.m_edcConfiguration.getAccountName())
            .append("/").append(assetId).append("/").append(semanticTopic);
        String fullTopic = sb.toString();
        try {
            s_logger.info("["+this.m_edcConfiguration.getClientId()+"] "+"Publishing on topic: "+fullTopic);
            messageId = this.m_mqttClient.publish(fullTopic, payload, qos, retain);
            // MQTT assigns message ids only to QoS 1 and 2 publishes, so the id is logged only
            // then.
            if (qos > 0) {
                s_logger.info("["+this.m_edcConfiguration.getClientId()+"] "+"Publishing message with ID: "+messageId);
            }
            return messageId;
        } catch (Exception e) {
            throw new EdcClientException(EdcClientErrorCode.INTERNAL_ERROR, e, "problem publishing");
        }
    }
    
    
    /**
     * Publishes an EDC message to the specified control topic, using the defaultAssetId.
     * @param semanticTopic
     * @param msg
     * @param qos
     * @param retain
     * @return The messageId of the outbound publish message
     * @throws EdcClientException
     */
    public int controlPublish(String semanticTopic, EdcPayload msg, int qos, boolean retain) throws EdcClientException {
        return controlPublish(m_edcConfiguration.getDefaultAssetId(), semanticTopic, msg, qos, retain);
    }
    
    /**
     * Publishes an EDC message to the specified control topic, using a custom specified assetId.
     * @param assetId
     * @param semanticTopic
     * @param msg
     * @param qos
     * @param retain
     * @return The messageId of the outbound publish message
     * @throws EdcClientException
     */
    public int controlPublish(String assetId, String semanticTopic, EdcPayload msg, int qos, boolean retain) throws EdcClientException {
        return controlPublish(assetId, semanticTopic, msg.toByteArray(), qos, retain);
    }

    /**
     * Publishes a byte[] payload to the specified control topic, using the defaultAssetId.
     * @param semanticTopic
     * @param payload
     * @param qos
     * @param retain
     * @return The messageId of the outbound publish message
     * @throws EdcClientException
     */
    public int controlPublish(String semanticTopic, byte[] payload, int qos, boolean retain) throws EdcClientException {
        return controlPublish(m_edcConfiguration.getDefaultAssetId(), semanticTopic, payload, qos, retain);
    }
    
    /**
     * Publishes a byte[] payload to the specified control topic, using a custom specified assetId.
     * @param assetId
     * @param semanticTopic
     * @param payload
     * @param qos
     * @param retain
     * @return The messageId of the outbound publish message
     * @throws EdcClientException
     */
    public int controlPublish(String assetId, String semanticTopic, byte[] payload, int qos, boolean retain) throws EdcClientException {
        int messageId = 0;
        StringBuilder sb = new StringBuilder();
        // The prefix comes from the configured control root topic. For example, root "$EDC" gives
        // "$EDC/acct/dev1/cmd". controlSubscribe and controlUnsubscribe instead use the literal
        // "$EDC/".
        sb.append(this.m_edcConfiguration.getControlRootTopic())
            .append("/").append(this.m_edcConfiguration.getAccountName()).append("/").append(assetId).append("/").append(semanticTopic);
        String fullTopic = sb.toString();
        try {
            s_logger.info("["+this.m_edcConfiguration.getClientId()+"] "+"Publishing on topic: "+fullTopic);
            messageId = this.m_mqttClient.publish(fullTopic, payload, qos, retain);
            if (qos > 0) {
                s_logger.info("["+this.m_edcConfiguration.getClientId()+"] "+"Publishing message with ID: "+messageId);
            }
            return messageId;
        } catch (Exception e) {
            throw new EdcClientException(EdcClientErrorCode.INTERNAL_ERROR, e, "problem publishing");
        }
    }   
    
    
    /**
     * Subscribes to a list of topics with a list of qoss using the defaultAssetId
     * @param subscriptions An array of EdcSubscriptions
     * @return The messageID of the subscription request message
     * @throws EdcClientException
     */
    public int subscribe(EdcSubscription[] subscriptions) throws EdcClientException {
        
        String[] topics = new String[subscriptions.length];
        int[] qos = new int[subscriptions.length];
        
        for(int i = 0; i < subscriptions.length; i++){
            topics[i] = subscriptions[i].getSemanticTopic();
            qos[i] = subscriptions[i].getQos();
        }
        
        try {
            return subscribe(topics , qos);
        } catch (Exception e) {
            throw new EdcClientException(EdcClientErrorCode.INTERNAL_ERROR, e, "failed to subscribe");
        }
    }
    
    /**
     * Subscribes to a list of topics with the list of qoss using the defaultAssetId
     * @param semanticTopics
     * @param qos
     * @return The messageID of the subscription request message
     * @throws EdcClientException
     */
    public int subscribe(String[] semanticTopics, int[] qos) throws EdcClientException {
        // Topics and QoS values are paired by index, so the arrays must be the same length.
        if (semanticTopics.length != qos.length) {
            throw new EdcClientException(EdcClientErrorCode.INTERNAL_ERROR, null, "Invalid subscribe arguments");
        }
        
        StringBuilder sb = new StringBuilder();
        // Always uses the default asset. For example, "acct" and "dev1" give the prefix
        // "acct/dev1/" for every topic.
        sb.append(this.m_edcConfiguration.getAccountName()).append("/").append(this.m_edcConfiguration.getDefaultAssetId()).append("/");
        String prefix = sb.toString();
        int messageId = -1;
        
        //append the device id and account name to every subscription topic
        String[] tmpTopics = new String[semanticTopics.length];
        for (int i=0;i<semanticTopics.length;i++) {
            tmpTopics[i] = prefix + semanticTopics[i];
            s_logger.info("["+this.m_edcConfiguration.getClientId()+"] "+"Subscribing on topic: "+tmpTopics[i]+", QoS: "+qos[i]);
        }
        
        //now subscribe.
        try {
            messageId = m_mqttClient.subscribe(tmpTopics, qos);
        } catch (Exception e) {
            s_logger.error("["+this.m_edcConfiguration.getClientId()+"] "+"Subscribe failed", e);
            throw new EdcClientException(EdcClientErrorCode.INTERNAL_ERROR, e, "Subscribe Failed:  "+e.getMessage());
        }
        
        //store the new subscriptions in the list
        s_logger.debug("["+this.m_edcConfiguration.getClientId()+"] "+"Storing new subscriptions");
        // Subscriptions are stored only after the MQTT subscribe call returned without throwing.
        // They are stored as full topics so resubscribe can reuse them unchanged. Duplicate topics
        // are added again.
        for (int i=0;i<tmpTopics.length;i++) {
            m_subscriptions.add(new EdcSubscription(tmpTopics[i], qos[i]));
        }
        
        return messageId;
    }
    
    /**
     * Subscribes to a topic with a qos using the defaultAssetId
     * @param subscription
     * @return The messageID of the subscription request message
     * @throws EdcClientException
     */
    public int subscribe(EdcSubscription subscription) throws EdcClientException {
        try {
            return subscribe(subscription.getSemanticTopic(), subscription.getQos());
        } catch (Exception e) {
            throw new EdcClientException(EdcClientErrorCode.INTERNAL_ERROR, e, "failed to subscribe");
        } 
    }
    
    /**
     * Subscribe to a list of topics with a list of qoss using a custom specified assetId
     * @param assetId
     * @param subscriptions An array of EdcSubscriptions
     * @return The messageID of the subscription request message
     * @throws EdcClientException
     */
    public int subscribe(String assetId, EdcSubscription[] subscriptions) throws EdcClientException {
        
        String[] semanticTopics = new String[subscriptions.length];
        int[] qos = new int[subscriptions.length];
        
        for(int i = 0; i < subscriptions.length; i++){
        	semanticTopics[i] = subscriptions[i].getSemanticTopic();
            qos[i] = subscriptions[i].getQos();
        }
        
        return subscribe(assetId, semanticTopics , qos);
    }
    
    /**
     * Subscribes to a list of topics with a list of qoss using a custom specified assetId
     * @param assetId
     * @param semanticTopics
     * @param qos
     * @return The messageID of the subscription request message
     * @throws EdcClientException
     */
    public int subscribe(String assetId, String[] semanticTopics, int[] qos) throws EdcClientException {
        return subscribe(assetId,semanticTopics,qos,false);
    }    
    
    /**
     * Subscribe to a topic with a qos using the defaultAssetId
     * @param topic
     * @param qos
     * @return The messageID of the subscription request message
     * @throws EdcClientException
     */
    public int subscribe(String topic, int qos) throws EdcClientException {
        return subscribe(m_edcConfiguration.getDefaultAssetId(), topic, qos); 
    }
    
    /**
     * Subscribe to a control topic with a qos using the defaultAssetId
     * @param semanticTopic
     * @param qos
     * @return The messageID of the subscription request message
     * @throws EdcClientException
     */
    public int controlSubscribe(String semanticTopic, int qos) throws EdcClientException {
        return controlSubscribe(m_edcConfiguration.getDefaultAssetId(),semanticTopic, qos); 
    }
    
    /**
     * Subscribes to a control topic with a qos using a custom specified assetId
     * @param assetId
     * @param topic
     * @param qos
     * @return The messageID of the subscription request message
     * @throws EdcClientException
     */
    public int controlSubscribe(String assetId, String topic, int qos) throws EdcClientException {
        // A single topic is wrapped into one-element arrays so it takes the shared subscribe path
        // with control=true.
        String[] topics = {topic};
        int[]    qoss   = {qos};
        return subscribe(assetId,topics,qoss,true);
    }
    
    /**
     * Subscribes to a list of topics with a list of qoss using a custom specified assetId
     * @param assetId
     * @param semanticTopics
     * @param qos
     * @param control
     * @return The messageID of the subscription request message
     * @throws EdcClientException
     */    
    
    public int subscribe(String assetId, String[] semanticTopics, int[] qos, boolean control) throws EdcClientException {
        if (semanticTopics.length != qos.length) {
            throw new EdcClientException(EdcClientErrorCode.INTERNAL_ERROR, null, "Invalid subscribe arguments");
        }
        
        StringBuilder sb = new StringBuilder();
        // Control subscriptions get the literal "$EDC/" in front, for example
        // "$EDC/acct/dev1/cmd". controlUnsubscribe must build the same string to remove them.
        if (control) {
            sb.append("$EDC/");
        }
        sb.append(m_edcConfiguration.getAccountName()).append("/").append(assetId).append("/");
        String prefix = sb.toString();
        int messageId = -1;
        
        //append the device id and account name to every subscription topic
        String[] tmpTopics = new String[semanticTopics.length];
        for (int i=0;i<semanticTopics.length;i++) {
            tmpTopics[i] = prefix + semanticTopics[i];
            s_logger.info("["+this.m_edcConfiguration.getClientId()+"] "+"Subscribing on topic: "+tmpTopics[i]+", QoS: "+qos[i]);
        }
        
        //now subscribe.
        try {
            messageId = m_mqttClient.subscribe(tmpTopics, qos);
        } catch (Exception e) {
            s_logger.error("["+this.m_edcConfiguration.getClientId()+"] "+"Subscribe failed", e);
            throw new EdcClientException(EdcClientErrorCode.INTERNAL_ERROR, null, "Subscribe Failed:  "+e.getMessage());
        }
        
        //store the new subscriptions in the list
        s_logger.debug("["+this.m_edcConfiguration.getClientId()+"] "+"Storing new subscriptions");
        // As in the other overload, full topics are stored only after the request has been sent.
        for (int i=0;i<tmpTopics.length;i++) {
            m_subscriptions.add(new EdcSubscription(tmpTopics[i], qos[i]));
        }
        
        return messageId;
    }
    
    /**
     * Subscribe to a topic with a qos using a custom specified assetId
     * @param assetId
     * @param subscription
     * @return The messageID of the subscription request message
     * @throws EdcClientException
     */
    public int subscribe(String assetId, EdcSubscription subscription)throws EdcClientException{
        return subscribe(assetId, subscription.getSemanticTopic(), subscription.getQos());
    }
    
    /**
     * Subscribe to a topic with a qos using a custom specified assetId
     * @param assetId
     * @param topic
     * @param qos
     * @return The messageID of the subscription request message
     * @throws EdcClientException
     */    
    public int subscribe(String assetId, String topic, int qos) throws EdcClientException {
        return subscribe(assetId, new String[]{topic}, new int[]{qos});
    }
    
    /**
     * Unsubscribe from a topic using a custom specified assetId
     * @param assetId
     * @param subscription
     * @return The messageID of the unsubscription request message
     * @throws EdcClientException
     */
    public int unsubscribe(String assetId, EdcSubscription subscription) throws EdcClientException {
        return unsubscribe(assetId, subscription.getSemanticTopic());
    }
    
    /**
     * Unsubscribe from a topic using a custom specified assetId
     * @param assetId
     * @param semanticTopic
     * @return The messageID of the unsubscription request message
     * @throws EdcClientException
     */
    public int unsubscribe(String assetId, String semanticTopic) throws EdcClientException {
        int messageId = -1;

        StringBuilder sb = new StringBuilder();
        sb.append(this.m_edcConfiguration.getAccountName())
            .append("/").append(assetId).append("/")
            .append(semanticTopic);
        String fullTopic = sb.toString();

        // Requires a live connection. Otherwise NOT_CONNECTED is thrown and the stored
        // subscription list is left unchanged.
        if (m_mqttClient.isConnected()) {
            String[] topics = {fullTopic};
            try {
                s_logger.info("["+this.m_edcConfiguration.getClientId()+"] "+"Unsubscribing on topic: "+fullTopic);
                messageId = m_mqttClient.unsubscribe(topics);
            } catch (MqttException e) {
                throw new EdcClientException(EdcClientErrorCode.NOT_CONNECTED, e, "Unsubscribe failed: Client not connected.");
            }
            
            //remove the subscription from the list
            s_logger.debug("["+this.m_edcConfiguration.getClientId()+"] "+"Removing subscription");
            // The stored entry is removed only after the unsubscribe request was sent without
            // error.
            removeSubscription(fullTopic);
            
            return messageId;
        } 
        else {
            throw new EdcClientException(EdcClientErrorCode.NOT_CONNECTED, null, "Unsubscribe failed: Client not connected.");
        }
    }
    
    /**
     * Unsubscribe from a topic using the defaultAssetId
     * @param subscription
     * @return The messageID of the unsubscription request message
     * @throws EdcClientException
     */
    public int unsubscribe(EdcSubscription subscription) throws EdcClientException {
        return unsubscribe(subscription.getSemanticTopic());
    }
    
    /**
     * Unsubscribe from a topic using the defaultAssetId 
     * @param semanticTopic
     * @return The messageID of the unsubscription request message
     * @throws EdcClientException
     */
    public int unsubscribe(String semanticTopic) throws EdcClientException {
        int messageId = -1;

        StringBuilder sb = new StringBuilder();
        sb.append(this.m_edcConfiguration.getAccountName())
            .append("/").append(this.m_edcConfiguration.getDefaultAssetId()).append("/")
            .append(semanticTopic);
        String fullTopic = sb.toString();

        if (m_mqttClient.isConnected()) {
            try {
                String[] topics = {fullTopic};
                messageId = m_mqttClient.unsubscribe(topics);
                removeSubscription(fullTopic);
                return messageId;
            } catch (MqttException e) {
                throw new EdcClientException(EdcClientErrorCode.INTERNAL_ERROR, e, "Unsubscribe failed");
            }
        } else {
            throw new EdcClientException(EdcClientErrorCode.NOT_CONNECTED, null, "Unsubscribe failed: Client not connected.");
        }
    }
    
    /**
     * Unsubscribe from a control topic using the defaultAssetId
     * @param semanticTopic
     * @return The messageID of the unsubscription request message
     * @throws EdcClientException
     */
    public int controlUnsubscribe(String semanticTopic) throws EdcClientException {
        return controlUnsubscribe(m_edcConfiguration.getDefaultAssetId(),semanticTopic);
    }    
    
    /**
     * Unsubscribe from a control topic using a custom specified AssetId 
     * @param assetId
     * @param semanticTopic
     * @return The messageID of the unsubscription request message
     * @throws EdcClientException
     */
    public int controlUnsubscribe(String assetId, String semanticTopic) throws EdcClientException {
        int messageId = -1;

        StringBuilder sb = new StringBuilder();
        // This must match the prefix built by subscribe(..., true) exactly, or removeSubscription
        // finds nothing.
        sb.append("$EDC/")
            .append(this.m_edcConfiguration.getAccountName())
            .append("/").append(assetId).append("/")
            .append(semanticTopic);
        String fullTopic = sb.toString();

        if (m_mqttClient.isConnected()) {
            try {
                String[] topics = {fullTopic};
                messageId = m_mqttClient.unsubscribe(topics);
                removeSubscription(fullTopic);
                return messageId;
            } catch (MqttException e) {
                throw new EdcClientException(EdcClientErrorCode.INTERNAL_ERROR, e, "Unsubscribe failed");
            }
        } else {
            throw new EdcClientException(EdcClientErrorCode.NOT_CONNECTED, null, "Unsubscribe failed: Client not connected.");
        }
    }
    
    // ----------------------------------------------------------------
    //
    //   MqttCallback Methods
    //
    // ----------------------------------------------------------------
        
    @Override
    public void published(int msgId) {
        s_logger.info("["+this.m_edcConfiguration.getClientId()+"] "+"Message published with ID = " + msgId);
        // Without a registered handler, the event is logged as an error and dropped.
        if (m_edcCallbackHandler != null) {
            m_edcCallbackHandler.published(msgId); 
        }
        else{
        	s_logger.error("No Callback Handler Registered");
        }
    }
    
    /**
     * The granted QoS array from the broker is not passed on. The handler only gets the message
     * id.
     */
    @Override
    public void subscribed(int msgId, byte[] qos) {
        s_logger.debug("["+this.m_edcConfiguration.getClientId()+"] "+"Subscribe successful, message ID = " + msgId);
        if (m_edcCallbackHandler != null) {
            m_edcCallbackHandler.subscribed(msgId);
        }
        else{
        	s_logger.error("No Callback Handler Registered");
        }
    }
    
    @Override
    public void unsubscribed(int msgId) {
        s_logger.debug("["+this.m_edcConfiguration.getClientId()+"] "+"Unsubscribe successful, message ID = " + msgId);
        if (m_edcCallbackHandler != null) {
            m_edcCallbackHandler.unsubscribed(msgId);
        }
        else{
        	s_logger.error("No Callback Handler Registered");
        }
    }
    
    @Override
    public void connectionLost() throws MqttException {
        reconnecting = true;
        
        /*********************************************************************
         * Reconnect to the broker.  Keep trying until reconnected or
         * explicitly disconnected.
         *********************************************************************/
        s_logger.warn("["+this.m_edcConfiguration.getClientId()+"] "+"Connection lost, attempting to reconnect..");
        if (m_edcCallbackHandler != null) {
            m_edcCallbackHandler.connectionLost();
        }
        // The loop ends only when reconnect and the birth publish both succeed. A failed birth
        // publish after a good connect counts as a failed attempt, so the whole connect is
        // retried.
        while (reconnecting) {            
            // This is checked before every attempt so that stopSession, which sets
            // disconnected=true, ends the retry loop. The loop ends by throwing rather than by
            // returning.
            if(disconnected){
                throw new MqttException(MqttErrorCode.INTERNAL_ERROR, null, "Client has been explicitly disconnected");
            }
            try {                
                reconnect();
                
                /*********************************************************************
                 * Successful reconnect. 
                 *********************************************************************/
                
                /*********************************************
                 * Send our birth certificate with each reconnect
                 *********************************************/
                if (m_edcConfiguration.getBirthEdcPayload() == null) {
                    m_mqttClient.publish(m_edcConfiguration.getBirthTopic(),
                            buildBirthEdcPayloadFrom(m_edcDeviceProfile).toByteArray(),
                            0, 
                            false);
                }
                else {
                    m_mqttClient.publish(m_edcConfiguration.getBirthTopic(),
                            m_edcConfiguration.getBirthEdcPayload().toByteArray(),
                            0, 
                            false);
                }
                
                
                reconnecting = false;                
            }
            catch (Exception e) {
                s_logger.warn("["+this.m_edcConfiguration.getClientId()+"] "+"Reconnect failed", e);
                s_logger.debug("["+this.m_edcConfiguration.getClientId()+"] "+"Attempting to reconnect again in " + m_edcConfiguration.getReconnectInterval() + " seconds.");                
                checkRootCause(e);
                try {
                    // The interval is in seconds: 5 gives a 5000 ms pause, and 0 retries
                    // immediately. An interrupt is printed and swallowed, and the loop keeps
                    // retrying.
                    Thread.sleep(m_edcConfiguration.getReconnectInterval() * 1000);
                }
                catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }
        /********************************************************************
         * We need to re-subscribe to all the previously issued subscriptions
         ********************************************************************/
        s_logger.debug("Spawning thread");
        // Resubscribing happens here because the broker may not keep subscriptions across the
        // reconnect. The stored list is the only record of them.
        Thread thread = new Thread(new ReconnectThread());
        thread.start();        
        if (m_edcCallbackHandler != null) {
            m_edcCallbackHandler.connectionRestored();
        }
    }

    /**
     * Uses the same credential rule as startSession. Any failure is wrapped with the original
     * message so the retry loop in connectionLost can catch it.
     */
    public void reconnect() throws EdcClientException {
        try {
            s_logger.debug("Reconnecting to cloud broker");
            if (m_edcConfiguration.getUsername() != null && 
                    m_edcConfiguration.getPassword() != null) {
                    m_mqttClient.connect(m_edcConfiguration.getClientId(),
                        m_edcConfiguration.isCleanStart(),
                        m_edcConfiguration.getKeepAlive(),
                        m_edcConfiguration.getWillTopic(),
                        m_edcConfiguration.getWillQos(),
                        m_edcConfiguration.getWillMessage(),
                        m_edcConfiguration.isWillRetain(),
                        m_edcConfiguration.getUsername(),
                        m_edcConfiguration.getPassword());
            }else{
                m_mqttClient.connect(m_edcConfiguration.getClientId(),
                        m_edcConfiguration.isCleanStart(),
                        m_edcConfiguration.getKeepAlive(),
                        m_edcConfiguration.getWillTopic(),
                        m_edcConfiguration.getWillQos(),
                        m_edcConfiguration.getWillMessage(),
                        m_edcConfiguration.isWillRetain());                
            }
        }
        catch (Exception e) {
            throw new EdcClientException(EdcClientErrorCode.INTERNAL_ERROR, e, e.getMessage());
        }   
    }
   
    
    
    @Override
    public void publishArrived(String topic, byte[] payload, int qos, boolean retained) throws MqttException {
        s_logger.info("["+this.m_edcConfiguration.getClientId()+"] "+"Publish arrived on topic \"" + topic + "\"");
       
        boolean control = false;
        String assetId = null;
        String semanticTopic = null;
        // StringTokenizer skips empty tokens, so leading, trailing or doubled slashes vanish from
        // the parsed topic. For example, "acct//dev1/a//b" yields asset "dev1" and topic "a/b". If
        // the topic has no tokens at all, the nextToken call below throws NoSuchElementException.
        StringTokenizer tok = new StringTokenizer(topic, "/");
        
        //determine if this message is control (from a server) or regular (from another client)
        if(topic.startsWith(m_edcConfiguration.getControlRootTopic())){
            control = true;
            //drop the control portion of the topic (first token)
	        tok.nextElement();
        }
	    //drop the account name (now first token)
	    tok.nextToken();
	    //grab the asset id (now first token)
	    if(tok.hasMoreTokens()){assetId = tok.nextToken();}
	    
	    //put back the rest of the topic into our semanticTopic string
	    StringBuilder sb = new StringBuilder("");
	    if(tok.hasMoreTokens()){sb.append(tok.nextToken());} //don't delimit with a "/" for first token
	    while(tok.hasMoreTokens()){sb.append("/").append(tok.nextToken());}
	    semanticTopic = sb.toString();
	    	    
        s_logger.info("["+this.m_edcConfiguration.getClientId()+"] "+"Publish arrived for device ID: "+assetId);
                
        if (this.m_edcCallbackHandler != null) {
            // The payload is first decoded as an EdcPayload. If the bytes are not a valid EDC
            // message, the raw-bytes overload of the same callback gets them unchanged instead. An
            // IOException is logged and the message is not delivered.
            try {
                if(control){
                    this.m_edcCallbackHandler.controlArrived(assetId, semanticTopic, EdcPayload.buildFromByteArray(payload), qos, retained);
                }else{
                    this.m_edcCallbackHandler.publishArrived(assetId, semanticTopic, EdcPayload.buildFromByteArray(payload), qos, retained);
                }
            }
            catch (EdcInvalidMessageException e) {
                if(control){
                    this.m_edcCallbackHandler.controlArrived(assetId, semanticTopic, payload, qos, retained);
                }else{
                    this.m_edcCallbackHandler.publishArrived(assetId, semanticTopic, payload, qos, retained);
                }
            } catch (IOException e) {
				s_logger.error("Error while receiving message",e);
				e.printStackTrace();
			}
        }
        else{
        	s_logger.warn("No Cloud Callback Handler Registered");
        }
    }
    
    /**
     * Polls once a second until the MQTT client reports connected, then resends every stored
     * subscription in a single request. Topics are already full, so no prefix is added again.
     * Failures are logged and the stored list is kept.
     */
    private class ReconnectThread implements Runnable {

		@Override
		public void run() {		
			while(!m_mqttClient.isConnected()){
				try {
					s_logger.info("ReconnctThread.run(): Client not connected, waiting...");
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
	        if (m_subscriptions.size() > 0) {
	            s_logger.debug("["+m_edcConfiguration.getClientId()+"] "+"Resubscribing to " + m_subscriptions.size() + " topics");
	            try {
	            	// getAllTopics and getAllQos both walk m_subscriptions in list order, so topic
	            	// i and qos i belong to the same subscription. The list is held meanwhile, so a
	            	// subscribe or unsubscribe of the user's can't come between them.
	            	String[] tops;
	            	int[] qos;
	            	synchronized (m_subscriptions) {
	            		tops = getAllTopics();
	            		qos = getAllQos();
	            	}
	                int messageId = m_mqttClient.subscribe(tops, qos);
	                s_logger.info("["+m_edcConfiguration.getClientId()+"] "+"Subscription request sent with ID: "+messageId);
	   	        } catch (Exception e) {
	   	        	s_logger.error("["+m_edcConfiguration.getClientId()+"] "+"Error resubscribing to all topics", e);
	   	        	e.printStackTrace(); 
	   	        }
	        }  		
		}    	
    }

    /**
     * Walks getCause to the innermost throwable. If e has no cause, e itself is logged. Otherwise
     * the root cause is logged unless its class is exactly MqttException. Subclasses are compared
     * by getClass and are still logged.
     */
    public void checkRootCause(Exception e) {
        Throwable tmpCause = e.getCause();
        Throwable cause = null;
        
        while (tmpCause != null) {
            cause = tmpCause;
            tmpCause = tmpCause.getCause();
        }
        
        if (cause == null) {
            s_logger.error("Error",e);
            e.printStackTrace();
        } else {
            if (cause.getClass() != MqttException.class) {
                s_logger.error("Error",cause);
                cause.printStackTrace();
            }
        }
    }
    
    @Override
    public void terminate() throws EdcClientException {
        
        try {
            this.m_mqttClient.terminate();
        } catch (MqttException e) {
            throw new EdcClientException(EdcClientErrorCode.INTERNAL_ERROR, e, "problem terminating the MQTT client");
        }
    }

    // ----------------------------------------------------------------
    //
    //   Private methods
    //
    // ----------------------------------------------------------------
    private EdcPayload buildBirthEdcPayloadFrom(EdcDeviceProfile edcDeviceProfile) {
        /*********************************************
        * Build the birth certificate
        *********************************************/
        EdcBirthPayload edcBirthMessage = 
                new EdcBirthPayload(edcDeviceProfile.getUptime(),
                edcDeviceProfile.getDisplayName(),
                edcDeviceProfile.getModelName(),
                edcDeviceProfile.getModelId(),
                edcDeviceProfile.getPartNumber(),
                edcDeviceProfile.getSerialNumber(),
                edcDeviceProfile.getFirmwareVersion(),
                edcDeviceProfile.getBiosVersion(),
                edcDeviceProfile.getOs(),
                edcDeviceProfile.getOsVersion(),
                edcDeviceProfile.getJvmName(),
                edcDeviceProfile.getJvmVersion(),
                edcDeviceProfile.getJvmProfile(),
                edcDeviceProfile.getConnectionInterface(),
                edcDeviceProfile.getConnectionIp(),
                null,
                null,
                edcDeviceProfile.getAvailableProcessors(),
                edcDeviceProfile.getTotalMemory(),
                edcDeviceProfile.getOsArch(),
                edcDeviceProfile.getOsgiFramework(),
                edcDeviceProfile.getOsgiFrameworkVersion());

        // Position is attached only when both latitude and longitude are present. Altitude is
        // copied as it is and may be null.
        if (edcDeviceProfile.getLatitude() != null && edcDeviceProfile.getLongitude() != null) {
            EdcPosition edcPosition = new EdcPosition();
            
            edcPosition.setLatitude(edcDeviceProfile.getLatitude());
            edcPosition.setLongitude(edcDeviceProfile.getLongitude());
            edcPosition.setAltitude(edcDeviceProfile.getAltitude());
            edcBirthMessage.setPosition(edcPosition);
        }

        
        return edcBirthMessage;
    }

    /**
     * The disconnect payload carries only uptime and display name from the profile.
     */
    private EdcPayload buildDisconnectEdcMessageFrom(EdcDeviceProfile edcDeviceProfile) throws EdcClientException  {
        EdcDisconnectPayload edcDisconnectMessage = new EdcDisconnectPayload(edcDeviceProfile.getUptime(), 
                				edcDeviceProfile.getDisplayName());
        return edcDisconnectMessage;
    }
    
    /**
     * Returns null, not an empty array, when there are no subscriptions, so getSubscriptions
     * callers must handle null.
     */
    private EdcSubscription[] getAllSubscriptions() {
        if (m_subscriptions.size() == 0) { 
            return null; 
        }
        
        EdcSubscription[] subs = new EdcSubscription[m_subscriptions.size()];
        
        for (int i=0;i<m_subscriptions.size();i++) {
            subs[i] = m_subscriptions.get(i);
        }
        
        return subs;    
    }
    
    private boolean isSubscribed(String topic) {
        //find out if we have subscribed to this topic (need exact topic)
        for (int i=0;i<m_subscriptions.size();i++) {
            EdcSubscription sub = m_subscriptions.get(i);
            if (sub.getSemanticTopic().compareTo(topic) == 0) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Matches on the full stored topic, so callers must build the same prefix that subscribe
     * stored. Only the first exact match is removed: a topic subscribed twice leaves one entry
     * behind. Returns false when nothing matches.
     */
    private boolean removeSubscription(String topic) {
        //find the subscription to remove from the list (return false if not found). Must be exact topic
        for (int i=0;i<m_subscriptions.size();i++) {
            EdcSubscription sub = m_subscriptions.get(i);
            if (sub.getSemanticTopic().compareTo(topic) == 0) {
                m_subscriptions.remove(i);
                return true;
            }
        }
        return false;  
    }
    
    /**
     * The array length is fixed from the list size read once at the start, and the order matches
     * getAllQos.
     */
    private String[] getAllTopics() {
        int x = m_subscriptions.size();
        String[] topics = new String[x];
        for (int i=0;i<x;i++) {
            topics[i] = m_subscriptions.get(i).getSemanticTopic();
        }
        return topics;
    }
    
    private int[] getAllQos() {
        int x = m_subscriptions.size();
        int[] qos = new int[x];
        for (int i=0;i<x;i++) {
            qos[i] = m_subscriptions.get(i).getQos();
        }
        return qos;
    }
}
