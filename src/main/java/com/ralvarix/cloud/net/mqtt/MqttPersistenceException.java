/*
 * MqttException with code PERSISTANCE_ERROR whose text is the format argument and is returned by
 * getPersistanceErrorMessage; the protected constructor limits creation to this package and
 * subclasses.
 */
package com.ralvarix.cloud.net.mqtt;

public class MqttPersistenceException extends MqttException{

	private static final long serialVersionUID = 1L;

	private String persistanceErrorMsg;

    protected MqttPersistenceException(String persistanceErrorMsg) {
        super(MqttErrorCode.PERSISTANCE_ERROR, null, persistanceErrorMsg);
        this.persistanceErrorMsg = persistanceErrorMsg; 
    }

    
    public String getPersistanceErrorMessage() {
        return this.persistanceErrorMsg;
    }
}
