package com.ralvarix.cloud.net.mqtt;

public class MqttNotConnectedException extends MqttException {

	private static final long serialVersionUID = -8806390503880295899L;

	/**
     * Constructs an entirely new <code>MqttNotConnectedException</code>.
     * @param cause the exception cause
     */
    public MqttNotConnectedException(Throwable cause){
        super(MqttErrorCode.NOT_CONNECTED, cause);    	
    }

    /**
     * Constructs an entirely new <code>MqttNotConnectedException</code> without
     * a cause or a detail message.
     */
    public MqttNotConnectedException() {
        // Passes no varargs, so the pattern is formatted with an empty argument array.
        super(MqttErrorCode.NOT_CONNECTED, null);
    }
    
    /**
     * Constructs an entirely new <code>MqttNotConnectedException</code>.  
     * @param msg the detail message
     */
    public MqttNotConnectedException(String msg) {
        // msg is a pattern argument, not the detail message; getMessage still builds its text from
        // the NOT_CONNECTED pattern.
        super(MqttErrorCode.NOT_CONNECTED, null, msg);    	
    }
}
