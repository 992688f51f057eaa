package it.calvimex.got.edc.events;

/**
 * A message from the cloud for the robot: the text of the payload body that ECTopic received.
 */
public class MessageToBauer {
    private final String message;

    public MessageToBauer(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
