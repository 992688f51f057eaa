/*
 * Wraps one MQTT message that still awaits acknowledgement, with flags for whether it was sent and
 * whether its first ack arrived, and a countdown made of a start timestamp and a timeout. Moving
 * the timestamp restarts the countdown, and getTimeLeft reports what remains.
 */
package com.ralvarix.cloud.net.mqtt.impl;

import com.ralvarix.cloud.net.mqtt.message.MqttMessage;

public class MqttPendingMessage
{
    //the mqtt message
    private MqttMessage mqttMessage;

    //whether the first ack has been received
    private boolean receivedFirstAck = false;

    //whether the message has been sent
    private boolean beenSent = true;

    //timestamp: the creation time or the time of the last update
    private long timestamp;

    //timeout in milliseconds
    private long timeout;

    /**
     * The countdown starts at construction time; timeout is in milliseconds.
     */
    protected MqttPendingMessage(MqttMessage newMqttMessage, long timeout)
    {
        this.mqttMessage = newMqttMessage;
        this.timestamp = System.currentTimeMillis();
        this.timeout = timeout;
    }

    protected int getId() {
        return this.mqttMessage.getId();
    }

    protected int getQos() {
        return this.mqttMessage.getQos();
    }

    protected MqttMessage getMqttMessage() {
        return mqttMessage;
    }

    protected void setMqttMessage(MqttMessage mqttMessage) {
        this.mqttMessage = mqttMessage;
    }

    protected boolean isReceivedFirstAck() {
        return receivedFirstAck;
    }

    protected void setReceivedFirstAck(boolean receivedFirstAck) {
        this.receivedFirstAck = receivedFirstAck;
    }

    protected long getTimestamp() {
        return timestamp;
    }

    protected void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    
    protected void setTimeout(long timeout) {
        this.timeout = timeout;
    }
    
    protected long getTimeout() {
        return this.timeout;
    }

    /**
     * Restarts the countdown from now and keeps the same timeout.
     */
    protected void updateTimestamp() {
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * For example, with timeout 5000 and 3000 ms elapsed this returns 2000; after 6000 ms the
     * difference is -1000, clamped to 0.
     */
    protected long getTimeLeft() {
        long diff = System.currentTimeMillis() - this.timestamp;
        long tl = this.timeout - diff;
        if (tl < 0)
            return 0;
        else
            return tl;
    }

    protected boolean hasBeenSent() {
        return this.beenSent;
    }

    protected void setBeenSent(boolean hasBeenSent) {
        this.beenSent = hasBeenSent;
    }

}
