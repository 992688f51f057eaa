/*
 * Connects one named topic to the ECTopic. When run, it registers a handler on the receive topic.
 * That handler passes each incoming MessageFromBauer to the ECTopic under this thread's topic
 * string. If that publish fails, it posts an ErrorEvent to the error topic. The send topic is only
 * stored and handed out through its getter.
 */
package it.calvimex.got.edc;

import it.calvimex.bauer.EventHandler;
import it.calvimex.bauer.Topic;
import it.calvimex.got.edc.events.ErrorEvent;
import it.calvimex.got.edc.events.MessageFromBauer;
import it.calvimex.got.edc.events.MessageToBauer;

import javax.inject.Inject;

public class TopicThread implements Runnable {
    private ECTopic ecTopic;
    private Topic<MessageToBauer> sendTopic;
    private Topic<MessageFromBauer> receiveTopic;
    private Topic<ErrorEvent> errorTopic;
    private String topic;

    /**
     * All five collaborators come from injection, and the constructor does not check any of them
     * for null.
     */
    @Inject
    public TopicThread(String topic, Topic<MessageToBauer> sendTopic, Topic<MessageFromBauer> receiveTopic,
            Topic<ErrorEvent> errorTopic, ECTopic ecTopic) {
        this.sendTopic = sendTopic;
        this.receiveTopic = receiveTopic;
        this.errorTopic = errorTopic;
        this.topic = topic;
        this.ecTopic = ecTopic;
    }

    @Override
    public void run() {
        // If the receive topic has a null name, no handler is registered and run does nothing.
        if (receiveTopic.getName() != null) {
            receiveTopic.addHandler(new EventHandler<MessageFromBauer>() {

                @Override
                public Class<MessageFromBauer> getEventClass() {
                    return MessageFromBauer.class;
                }

                @Override
                public String getName() {
                    return receiveTopic.getName();
                }

                @Override
                public boolean handle(MessageFromBauer event) {
                    // Both branches return true, so a failed publish is reported only through the
                    // error topic.
                    if (ecTopic.publish(topic, event)) {
                        return true;
                    } else {
                        errorTopic.post(new ErrorEvent(topic, "publish failed"));
                        return true;
                    }
                }
            });
        }
    }

    public Topic<MessageToBauer> getSendTopic() {
        return sendTopic;
    }

}
