/*
 * Connects the robot's bus to the cloud through an EDC client, which the constructor builds once
 * with this object as its callback handler. Outgoing messages go through publish as a timestamped
 * payload whose body is the UTF-8 text. Incoming control messages reach controlArrived and are
 * posted on the bus topic that addSendTopic stored in sendTopics for that cloud topic. Sessions
 * are opened and closed with startSession and stopSession.
 */
package it.calvimex.got.edc;

import com.ralvarix.cloud.client.EdcCallbackHandler;
import com.ralvarix.cloud.client.EdcClientException;
import com.ralvarix.cloud.client.EdcClientFactory;
import com.ralvarix.cloud.client.EdcCloudClient;
import com.ralvarix.cloud.client.EdcConfiguration;
import com.ralvarix.cloud.client.EdcConfigurationFactory;
import com.ralvarix.cloud.client.EdcDeviceProfile;
import com.ralvarix.cloud.client.EdcDeviceProfileFactory;
import com.ralvarix.cloud.message.EdcPayload;

import it.calvimex.bauer.Topic;
import it.calvimex.got.edc.events.MessageFromBauer;
import it.calvimex.got.edc.events.MessageToBauer;
import it.calvimex.got.edc.properties.CloudPropertiesConfiguration;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The robot's side of the cloud: publishes the robot's messages on their semantic topics, and
 * posts what the cloud sends to a bridged topic's control topic on that topic's send topic. The
 * text of a message is the body of its payload.
 */
public class ECTopic implements EdcCallbackHandler {
    private static final Logger logger = LoggerFactory.getLogger(ECTopic.class);

    private EdcCloudClient edcCloudClient;
    /**
     * Concurrent because addSendTopic writes it while the control callbacks read it, possibly at
     * the same time.
     */
    private Map<String, Topic<MessageToBauer>> sendTopics = new ConcurrentHashMap<String, Topic<MessageToBauer>>();

    public ECTopic(CloudPropertiesConfiguration config) throws EdcClientException {
        EdcConfiguration edcConfiguration = EdcConfigurationFactory.getInstance().newEdcConfiguration(
                config.getAccountName(), config.getAssetId(), config.getBroker(), config.getClientId(),
                config.getUser(), config.getPassword());
        EdcDeviceProfile edcDeviceProfile = EdcDeviceProfileFactory.getInstance().newEdcDeviceProfile();
        edcDeviceProfile.setDisplayName(config.getDisplayName());
        edcDeviceProfile.setModelName(config.getModelName());
        // Passing this makes the client report control messages, connection changes and
        // acknowledgements to the methods below.
        edcCloudClient = EdcClientFactory.newInstance(edcConfiguration, edcDeviceProfile, this);
    }

    public void startSession() throws EdcClientException {
        edcCloudClient.startSession();
    }

    /**
     * Stops the session and ends the client's threads.
     */
    public void stopSession() throws EdcClientException {
        edcCloudClient.stopSession();
        edcCloudClient.terminate();
    }

    /**
     * False when the client could not publish, e.g. while it is not connected.
     */
    public boolean publish(String topic, MessageFromBauer event) {
        EdcPayload payload = new EdcPayload();
        payload.setTimestamp(new Date());
        // Only the event's text is sent, encoded as UTF-8, which postToBauer decodes the same way
        // for the other direction.
        payload.setBody(event.getMessage().getBytes(StandardCharsets.UTF_8));
        try {
            // Sent at QoS 1 and not retained. A true result means the client took the message, not
            // that the broker acknowledged it, since published is ignored.
            edcCloudClient.publish(topic, payload, 1, false);
            return true;
        } catch (EdcClientException e) {
            logger.error("Error publishing on " + topic, e);
            return false;
        }
    }

    /**
     * From now on, what the cloud sends to the control topic of this topic is posted on sendTopic.
     */
    public void addSendTopic(String topic, Topic<MessageToBauer> sendTopic) throws EdcClientException {
        // The send topic is registered before subscribing, so a control message that arrives right
        // after the subscription already finds it.
        sendTopics.put(topic, sendTopic);
        edcCloudClient.controlSubscribe(topic, 1);
    }

    private void postToBauer(String topic, byte[] text) {
        Topic<MessageToBauer> sendTopic = sendTopics.get(topic);
        // A topic never passed to addSendTopic, or a message without a body, is dropped without a
        // log.
        if (sendTopic != null && text != null) {
            sendTopic.post(new MessageToBauer(new String(text, StandardCharsets.UTF_8)));
        }
    }

    @Override
    public void controlArrived(String assetId, String topic, EdcPayload msg, int qos, boolean retained) {
        // Both callback forms end in postToBauer, so a decoded payload and raw bytes are treated
        // alike.
        postToBauer(topic, msg.getBody());
    }

    @Override
    public void controlArrived(String assetId, String topic, byte[] payload, int qos, boolean retained) {
        postToBauer(topic, payload);
    }

    /**
     * Only control messages are bridged; ordinary publishes that arrive are ignored.
     */
    @Override
    public void publishArrived(String assetId, String topic, EdcPayload msg, int qos, boolean retained) {
    }

    @Override
    public void publishArrived(String assetId, String topic, byte[] payload, int qos, boolean retained) {
    }

    /**
     * Loss and restoration are only logged; nothing here resubscribes or holds back publishing.
     */
    @Override
    public void connectionLost() {
        logger.warn("Connection to the cloud lost");
    }

    @Override
    public void connectionRestored() {
        logger.info("Connection to the cloud restored");
    }

    /**
     * Acknowledgements by message id are not tracked.
     */
    @Override
    public void published(int msgId) {
    }

    @Override
    public void subscribed(int msgId) {
    }

    @Override
    public void unsubscribed(int msgId) {
    }
}
