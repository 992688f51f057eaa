package com.ralvarix.cloud.net.mqtt.impl;

import com.ralvarix.cloud.net.mqtt.MqttConnectionLost;

/**
 * Runs the handling of a lost connection on a thread of its own, so that the reader thread can go
 * back to waiting for a socket.
 */
public class MqttReconnect implements Runnable
{
    private MqttConnectionLost connectionLost;

    public MqttReconnect(MqttConnectionLost connectionLost)
    {
        this.connectionLost = connectionLost;
    }

    @Override
    public void run() {
        connectionLost.processLostConnection();
    }
}
