package com.ralvarix.cloud.net.mqtt;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * No message text is stored: getMessage formats a bundle pattern chosen by error code, using the
 * stored arguments.
 */
public class MqttException extends Exception {

    private static final long serialVersionUID = -7371367521639176220L;
    
    private static final String MQTT_GENERIC_MESSAGES_PATTERN = "Generic Error - {0}: {1}";
    private static final String MQTT_EXCEPTION_MESSAGES_BUNDLE = "com/ralvarix/cloud/net/mqtt/messages/MqttExceptionMessagesBundle";
    private static final Logger s_logger = LoggerFactory.getLogger(MqttException.class);

    /* Error code, using when the MQTT exception is instantiated. */
    protected MqttErrorCode m_mqttErrorCode;
    private Object[] m_arguments;

    /**
     * These are private, so every instance built outside this class goes through the error-code
     * constructor.
     */
    @SuppressWarnings("unused")
    private MqttException() {
    }

    @SuppressWarnings("unused")
    private MqttException(String message) {
        super(message);
    }

    @SuppressWarnings("unused")
    private MqttException(String message, Throwable cause) {
        super(message, cause);
    }

    @SuppressWarnings("unused")
    private MqttException(Throwable cause) {
        super(cause);
    }

    public MqttException(MqttErrorCode mqttErrorCode, Throwable cause, Object... arguments)
    {
    	// Only the cause goes to Throwable; the text is built later from the code and arguments.
    	super(cause);
        this.m_mqttErrorCode = mqttErrorCode;
        this.m_arguments = arguments;
    }
    
    public static MqttException internalError(Throwable cause, String reason) {
    	return new MqttException(MqttErrorCode.INTERNAL_ERROR, cause, reason);
    }
    
    public static MqttException internalError(String reason) {
        return new MqttException(MqttErrorCode.INTERNAL_ERROR, null, reason);
    }
    
    public MqttErrorCode getCode() {
    	return m_mqttErrorCode;
    }

    /**
     *  Get the Exception message using the US Locale
     */
    @Override
    public String getMessage() {
        // Always US, whatever the JVM default, so getMessage output does not depend on the host.
        return getLocalizedMessage(Locale.US);
    }

    /**
     *  Get the Exception message using the default Locale
     */
    @Override
	public String getLocalizedMessage() {
        return getLocalizedMessage(Locale.getDefault());
    }

    /**
     *  Get the Exception message using the specific error code
     */
    private String getLocalizedMessage(Locale locale)
    {        
        String pattern = getMessagePattern(locale, m_mqttErrorCode);
        String message = MessageFormat.format(pattern, m_arguments);
        return message;
    }    


    /**
     * Retrieve the exception message based on the locale and the error 
     * code. In case no message can be loaded a generic pattern
     * containing the error code name is returned.
     */
    private String getMessagePattern(Locale locale, MqttErrorCode code) {
        String messagePattern = null;
        ResourceBundle resourceBundle = null;

        // getBundle throws when the bundle is missing and getString when the key is missing; both
        // end in the catch below.
        try {            
            resourceBundle = ResourceBundle.getBundle(MQTT_EXCEPTION_MESSAGES_BUNDLE, locale);
            messagePattern =  resourceBundle.getString(code.name());            
            if (messagePattern == null) {
                s_logger.warn("Could not find Exception Messages for Locale {} and code {}", locale, code);
            }                    
        }
        catch (MissingResourceException mre) {
            s_logger.warn("Could not load Exception Messages Bundle for Locale {}", locale);
        }
        // Fallback: {0} receives the code name and {1} the placeholder {0} for the second format
        // in getLocalizedMessage, e.g. "Generic Error - NOT_CONNECTED: {0}".
        if (messagePattern == null) {
            messagePattern = MessageFormat.format(MQTT_GENERIC_MESSAGES_PATTERN, code.name(), "{0}");
        }    
        return messagePattern;
    }
}
