package com.ralvarix.cloud.client;

import com.ralvarix.cloud.client.impl.EdcCloudClientImpl;

public class EdcClientFactory {
	
	public static EdcCloudClient newInstance(EdcConfiguration edcConfiguration, EdcDeviceProfile edcDeviceProfile, EdcCallbackHandler edcCallbackHandler) throws EdcClientException {
		
		EdcCloudClientImpl edcCloudClient = null;
		
		// Returns the implementation typed as EdcCloudClient; creation failures reach the caller
		// as EdcClientException.
		edcCloudClient = EdcCloudClientImpl.newInstance(edcConfiguration, edcDeviceProfile, edcCallbackHandler);
		
		return edcCloudClient;
	}

}
