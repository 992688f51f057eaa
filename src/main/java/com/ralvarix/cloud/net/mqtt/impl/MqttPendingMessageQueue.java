package com.ralvarix.cloud.net.mqtt.impl;

import com.ralvarix.cloud.net.mqtt.MqttException;
import com.ralvarix.cloud.net.mqtt.message.MqttMessage;
import com.ralvarix.cloud.net.mqtt.message.MqttPubrel;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The messages that wait for an acknowledgement, or to be written at all, in the order they were
 * added. Its own thread writes them through the resender: an unsent message as soon as the queue
 * is enabled, after those added before it; a sent one again when its timeout passes without its
 * acknowledgement. While the queue is disabled nothing is written.
 */
public class MqttPendingMessageQueue implements Runnable
{
    private static final Logger s_logger = LoggerFactory.getLogger(MqttPendingMessageQueue.class);

    /** How often the thread looks for messages whose time has come, in milliseconds. */
    private static final long POLL_INTERVAL = 100;

    private MqttResender resender;
    private List<MqttPendingMessage> pendingMessages = new ArrayList<MqttPendingMessage>();
    private boolean enabled = false;
    private boolean running = false;

    /** Time to wait for an acknowledgement before writing again, in milliseconds (1 minute, as the client's retry). */
    private long retryTimeout = 60 * 1000;

    public MqttPendingMessageQueue(MqttResender resender)
    {
        this.resender = resender;
    }

    public void start() {
        running = true;
        new Thread(this, "MqttPendingMessageQueue").start();
    }

    public void stop() {
        synchronized (pendingMessages) {
            running = false;
            pendingMessages.notifyAll();
        }
    }

    public void enable() {
        synchronized (pendingMessages) {
            enabled = true;
            pendingMessages.notifyAll();
        }
    }

    public void disable() {
        synchronized (pendingMessages) {
            enabled = false;
        }
    }

    /** The retry time in seconds, for the messages added from now on. */
    public void setRetry(int retry) {
        retryTimeout = retry * 1000L;
    }

    /** A message just written: it is written again every retry time until its acknowledgement removes it. */
    public void addMessage(MqttMessage message) {
        add(new MqttPendingMessage(message, retryTimeout));
    }

    /**
     * The PINGREQ: written every keepAlive seconds for as long as it stays in the queue. It takes
     * the place of the one of an earlier connection.
     */
    public void addMessage(MqttMessage message, int keepAlive) {
        synchronized (pendingMessages) {
            removeMessage(message.getId());
            add(new MqttPendingMessage(message, keepAlive * 1000L));
        }
    }

    /** A message not written yet: the queue writes it in its turn, then waits for its acknowledgement. */
    public void addUnsentMessage(MqttMessage message) {
        MqttPendingMessage pendingMessage = new MqttPendingMessage(message, retryTimeout);
        pendingMessage.setBeenSent(false);
        add(pendingMessage);
    }

    public void removeMessage(int id) {
        synchronized (pendingMessages) {
            MqttPendingMessage pendingMessage = find(id);
            if (pendingMessage != null) {
                pendingMessages.remove(pendingMessage);
            }
        }
    }

    public MqttMessage getMessage(int id) {
        synchronized (pendingMessages) {
            MqttPendingMessage pendingMessage = find(id);
            return (pendingMessage != null) ? pendingMessage.getMqttMessage() : null;
        }
    }

    public boolean contains(int id) {
        synchronized (pendingMessages) {
            return find(id) != null;
        }
    }

    /** A QoS 2 publish got its PUBREC: from now on its PUBREL is what is written again. */
    public void firstAckReceived(int id) {
        synchronized (pendingMessages) {
            MqttPendingMessage pendingMessage = find(id);
            if (pendingMessage != null) {
                MqttPubrel pubrel = new MqttPubrel();
                pubrel.setId(id);
                pendingMessage.setMqttMessage(pubrel);
                pendingMessage.setReceivedFirstAck(true);
                pendingMessage.updateTimestamp();
            }
        }
    }

    /** The messages still waiting to be written for the first time. */
    public int getQueueSize() {
        synchronized (pendingMessages) {
            int size = 0;
            for (MqttPendingMessage pendingMessage : pendingMessages) {
                if (!pendingMessage.hasBeenSent()) {
                    size++;
                }
            }
            return size;
        }
    }

    public void clean() {
        synchronized (pendingMessages) {
            pendingMessages.clear();
        }
    }

    @Override
    public void run() {
        synchronized (pendingMessages) {
            while (running) {
                if (enabled) {
                    writeDueMessages();
                }
                try {
                    pendingMessages.wait(POLL_INTERVAL);
                } catch (InterruptedException e) {
                    s_logger.warn("MqttPendingMessageQueue.run(): interrupted", e);
                }
            }
        }
        s_logger.trace("MqttPendingMessageQueue.run(): stopped");
    }

    private void writeDueMessages() {
        boolean inOrder = true;
        for (MqttPendingMessage pendingMessage : new ArrayList<MqttPendingMessage>(pendingMessages)) {
            MqttMessage message = pendingMessage.getMqttMessage();
            try {
                if (!pendingMessage.hasBeenSent()) {
                    // An unsent message never goes ahead of one that failed before it.
                    if (inOrder) {
                        resender.resend(message.getBytes());
                        pendingMessage.setBeenSent(true);
                        pendingMessage.updateTimestamp();
                    }
                } else if (pendingMessage.getTimeLeft() == 0) {
                    // Only packets with a QoS carry the DUP flag; the PINGREQ and PUBREC don't.
                    if (message.getQos() > 0) {
                        message.setDup(true);
                    }
                    resender.resend(message.getBytes());
                    pendingMessage.updateTimestamp();
                }
            } catch (MqttException e) {
                inOrder = false;
                s_logger.error("Error writing pending message " + message.getId(), e);
            }
        }
    }

    private void add(MqttPendingMessage pendingMessage) {
        synchronized (pendingMessages) {
            pendingMessages.add(pendingMessage);
            pendingMessages.notifyAll();
        }
    }

    private MqttPendingMessage find(int id) {
        for (MqttPendingMessage pendingMessage : pendingMessages) {
            if (pendingMessage.getId() == id) {
                return pendingMessage;
            }
        }
        return null;
    }
}
