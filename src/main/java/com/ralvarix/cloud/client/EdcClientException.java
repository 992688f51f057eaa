package com.ralvarix.cloud.client;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EdcClientException extends Exception {
	private static final long serialVersionUID = -1751289339917513101L;
	
	private static final String EDC_CLIENT_GENERIC_MESSAGES_PATTERN = "Generic Error - {0}: {1}";
	private static final String EDC_CLIENT_EXCEPTION_MESSAGES_BUNDLE = "com/ralvarix/cloud/net/mqtt/messages/EdcClientExceptionMessagesBundle";

	private static final Logger s_logger = LoggerFactory.getLogger(EdcClientException.class);
	
	protected EdcClientErrorCode  m_edcClientErrorCode;
	private Object[] m_arguments;
	
	@SuppressWarnings("unused") 
	private EdcClientException() {}
	
	private EdcClientException(String message) 
	{
		super(message);
	}
	
	private EdcClientException(String message, Throwable cause) 
	{
		super(message, cause);
	}
	
	@SuppressWarnings("unused") 
	private EdcClientException(Throwable t) 
	{
		super(t);
	}

	public EdcClientException(EdcClientErrorCode edcClientErrorCode, Throwable cause, Object... arguments) 
	{
		super(cause);
		// A null code would make getMessage fail, since the pattern lookup calls code.name().
		m_edcClientErrorCode = edcClientErrorCode;
		m_arguments = arguments;
	}
	
	public static EdcClientException internalError(Throwable cause, String message) 
	{
		return new EdcClientException(EdcClientErrorCode.INTERNAL_ERROR, cause, message);	
	}
	
	public static EdcClientException internalError(String message) 
	{
		return new EdcClientException(EdcClientErrorCode.INTERNAL_ERROR, null, message);	
	}
	
	public EdcClientErrorCode getCode() {
		return m_edcClientErrorCode;
	}
	
	@Override
	public String getMessage() {
		// getMessage always uses Locale.US, while getLocalizedMessage uses the default locale.
		return getLocalizedMessage(Locale.US);
	}

	@Override
	public String getLocalizedMessage() {
		return getLocalizedMessage(Locale.getDefault());
	}

	private String getLocalizedMessage(Locale locale) {
		String pattern = getMessagePattern(locale, m_edcClientErrorCode);
		// The arguments fill the pattern; internalError passes the message as the only argument,
		// {0}.
		String message = MessageFormat.format(pattern, m_arguments);
		return message;
	}
	
	private String getMessagePattern(Locale locale, EdcClientErrorCode code) {
		
		String messagePattern = null;
		ResourceBundle resourceBundle = null;		
		
		try {
			resourceBundle = ResourceBundle.getBundle(EDC_CLIENT_EXCEPTION_MESSAGES_BUNDLE, locale);
			messagePattern = resourceBundle.getString(code.name());
			if (messagePattern  == null) {
				s_logger.warn("Could not find Exception Messages for Locale {} and code {}", locale, code);
			}
		}
		catch (MissingResourceException mre) {
			// Reached when the bundle or the key for this code is missing; ResourceBundle throws
			// in both cases.
			s_logger.warn("Could not load Exception Messages Bundle for Locale {}", locale);
		}

		if (messagePattern  == null) {
			// The fallback fills {0} with the code name and {1} with the placeholder {0}, which the
			// later format fills with the message, as the bundle's patterns do.
			messagePattern = MessageFormat.format(EDC_CLIENT_GENERIC_MESSAGES_PATTERN, code.name(), "{0}");
		}
		
		return messagePattern;
	}
}
