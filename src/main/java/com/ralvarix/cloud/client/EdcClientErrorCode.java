package com.ralvarix.cloud.client;

/**
 * Each constant name is the key EdcClientException looks up in its message bundle.
 */
public enum EdcClientErrorCode {
	INTERNAL_ERROR,
	NOT_CONFIGURED,
	NOT_CONNECTED
}
