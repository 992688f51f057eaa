/*
 * Defines a client exception for timeouts that carries an error code and format arguments through
 * its parent type. The two static factories build one with the INTERNAL_ERROR code and the given
 * message, with or without a cause, and the accessor overrides only delegate to the parent.
 */
package com.ralvarix.cloud.client;

public class EdcTimeOutException extends EdcClientException {

	private static final long serialVersionUID = -2727358813485391993L;

	public EdcTimeOutException(EdcClientErrorCode code, Throwable cause, Object... arguments)
	{
        super(code, cause, arguments);
    }

	public static EdcTimeOutException internalError(Throwable cause, String message) {
        return new EdcTimeOutException(EdcClientErrorCode.INTERNAL_ERROR, cause, message);
    }
    
    public static EdcTimeOutException internalError(String message) {
        return new EdcTimeOutException(EdcClientErrorCode.INTERNAL_ERROR, null, message);
    }

	public EdcClientErrorCode getCode() {
		return super.getCode();
	}

	public String getMessage() {
		return super.getMessage();
	}

	public String getLocalizedMessage() {
		return super.getLocalizedMessage();
	}
}
