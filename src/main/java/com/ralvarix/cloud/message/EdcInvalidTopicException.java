/*
 * Checked exception whose message is the topic, with the account kept separately for getAccount.
 */
package com.ralvarix.cloud.message;

public class EdcInvalidTopicException extends Exception {
	private static final long serialVersionUID = 2841854292521738239L;

	private String m_account;

	public EdcInvalidTopicException(String account, String topic) {
		super(topic);
		m_account= account;
	}

	public String getAccount() {
		return m_account;
	}
}
