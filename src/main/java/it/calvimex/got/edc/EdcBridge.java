package it.calvimex.got.edc;

import com.ralvarix.cloud.client.EdcClientException;

import it.calvimex.bauer.EventHandler;
import it.calvimex.bauer.Topic;
import it.calvimex.got.edc.events.ErrorEvent;
import it.calvimex.got.edc.events.MessageFromBauer;
import it.calvimex.got.edc.events.MessageToBauer;
import it.calvimex.got.edc.properties.EdcPropertiesConfiguration;
import it.calvimex.got.edc.properties.PropertiesFileConfiguration;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Starts the bridge between the robot's bus and the cloud:
 * <pre>
 * java -cp DeviceEmulator.jar it.calvimex.got.edc.EdcBridge edc-bridge.properties
 * </pre>
 * Standing in for the robot, it reads lines "&lt;topic&gt; &lt;text&gt;" from standard input and
 * posts each on that topic's receive topic; it prints each message from the cloud as
 * "&lt;topic&gt; &lt;text&gt;" and each error as "error &lt;topic&gt; &lt;message&gt;". At the end
 * of the input it stops the session. When the session can't start, it exits with status 1.
 */
public class EdcBridge {

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: java -cp DeviceEmulator.jar it.calvimex.got.edc.EdcBridge edc-bridge.properties");
            System.exit(1);
        }
        PropertiesFileConfiguration config = new PropertiesFileConfiguration(args[0]);
        ECTopic ecTopic = new ECTopic(config);
        Map<String, Topic<MessageFromBauer>> receiveTopics = null;
        try {
            ecTopic.startSession();
            receiveTopics = wire(config, ecTopic, System.out);
        } catch (EdcClientException e) {
            e.printStackTrace();
            ecTopic.stopSession();
            System.exit(1);
        }

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] words = line.split(" ", 2);
            Topic<MessageFromBauer> receiveTopic = receiveTopics.get(words[0]);
            if (receiveTopic != null && words.length == 2) {
                receiveTopic.post(new MessageFromBauer(words[1]));
            }
        }
        ecTopic.stopSession();
    }

    /**
     * Makes the bus topics of each bridged topic and its TopicThread, hands the send topic to
     * ecTopic and runs the thread; the messages for the robot and the errors are printed on out.
     * Answers the receive topics by topic.
     */
    static Map<String, Topic<MessageFromBauer>> wire(EdcPropertiesConfiguration config, ECTopic ecTopic, PrintStream out)
            throws EdcClientException {
        Map<String, Topic<MessageFromBauer>> receiveTopics = new HashMap<String, Topic<MessageFromBauer>>();
        Topic<ErrorEvent> errorTopic = new Topic<ErrorEvent>(config.getTopicError());
        errorTopic.addHandler(new Printer<ErrorEvent>(errorTopic, ErrorEvent.class, out,
                event -> "error " + event.getTopic() + " " + event.getMessage()));
        for (String topic : config.getTopics()) {
            Topic<MessageToBauer> sendTopic = new Topic<MessageToBauer>(config.getTopicTx(topic));
            Topic<MessageFromBauer> receiveTopic = new Topic<MessageFromBauer>(config.getTopicRx(topic));
            sendTopic.addHandler(new Printer<MessageToBauer>(sendTopic, MessageToBauer.class, out,
                    event -> topic + " " + event.getMessage()));
            TopicThread topicThread = new TopicThread(topic, sendTopic, receiveTopic, errorTopic, ecTopic);
            ecTopic.addSendTopic(topic, topicThread.getSendTopic());
            topicThread.run();
            receiveTopics.put(topic, receiveTopic);
        }
        return receiveTopics;
    }

    /** Prints each event of a bus topic as a line. */
    private static class Printer<T> implements EventHandler<T> {
        private final Topic<T> topic;
        private final Class<T> eventClass;
        private final PrintStream out;
        private final Function<T, String> line;

        Printer(Topic<T> topic, Class<T> eventClass, PrintStream out, Function<T, String> line) {
            this.topic = topic;
            this.eventClass = eventClass;
            this.out = out;
            this.line = line;
        }

        @Override
        public Class<T> getEventClass() {
            return eventClass;
        }

        @Override
        public String getName() {
            return topic.getName();
        }

        @Override
        public boolean handle(T event) {
            out.println(line.apply(event));
            return true;
        }
    }
}
