/*
 * Checked exception carrying only a cause; it sets no message of its own.
 */
package com.ralvarix.cloud.message;

public class EdcInvalidMessageException extends Exception {
	private static final long serialVersionUID = -3181735700565754432L;

	public EdcInvalidMessageException(Throwable cause) {
		super(cause);
	}
}
