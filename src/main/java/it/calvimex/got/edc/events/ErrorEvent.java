package it.calvimex.got.edc.events;

/**
 * Tells the robot that a message for the cloud on that topic could not be sent.
 */
public class ErrorEvent {
    private final String topic;
    private final String message;

    public ErrorEvent(String topic, String message) {
        this.topic = topic;
        this.message = message;
    }

    public String getTopic() {
        return topic;
    }

    public String getMessage() {
        return message;
    }
}
