package com.ralvarix.cloud.net.mqtt.message;

import java.io.DataOutputStream;
import java.io.IOException;

/** A packet whose variable header is the message id alone: PUBACK, PUBREC, PUBREL, PUBCOMP, UNSUBACK. */
abstract class MqttIdMessage extends MqttMessage
{
    protected MqttIdMessage(short type)
    {
        super(type);
    }

    protected MqttIdMessage(byte[] bytes)
    {
        super(bytes);
        setId(readShort(bytes, offset));
    }

    @Override
    protected void writeBody(DataOutputStream out) throws IOException {
        out.writeShort(getId());
    }
}
