package it.calvimex.got.edc.events;

/**
 * A message the robot posts for the cloud: its text, which ECTopic publishes as the body of a
 * payload.
 */
public class MessageFromBauer {
    private final String message;

    public MessageFromBauer(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
