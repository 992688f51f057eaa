package com.ralvarix.cloud.client;

import com.ralvarix.cloud.client.impl.EdcCloudClientImpl;

public class EdcClientFactory {
	
	public static EdcCloudClient newInstance(EdcConfiguration edcConfiguration, EdcDeviceProfile edcDeviceProfile, EdcCallbackHandler edcCallbackHandler) throws EdcClientException {
		
		// Returns the implementation typed as EdcCloudClient; creation failures reach the caller
		// as EdcClientException.
		return EdcCloudClientImpl.newInstance(edcConfiguration, edcDeviceProfile, edcCallbackHandler);
	}

}
