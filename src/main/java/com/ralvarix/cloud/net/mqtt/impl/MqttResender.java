package com.ralvarix.cloud.net.mqtt.impl;

import com.ralvarix.cloud.net.mqtt.MqttException;

/**
 * Writes a whole packet to the broker on behalf of the pending message queue.
 */
public interface MqttResender
{
    public void resend(byte[] message) throws MqttException;
}
