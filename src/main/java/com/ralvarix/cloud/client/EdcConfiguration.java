package com.ralvarix.cloud.client;

public interface EdcConfiguration {
	
	public String getAccountName();
	public String getDefaultAssetId();
	public String getBrokerUrl();
	public boolean isCleanStart();
	public String getClientId();
	public String getUsername();
	public String getPassword();
	/**
	 * Keep-alive and reconnect interval are shorts, so values above 32767 cannot be set; the
	 * factory parses them with Short.valueOf.
	 */
	public short getKeepAlive();
	public short getReconnectInterval();
	/**
	 * The will topic can be read but has no setter here.
	 */
	public String getWillTopic();
	public String getWillMessage();
	public int getWillQos();
	public boolean isWillRetain();
	
	public void setAccountName(String accountName);
	public void setReconnectInterval(short reconnectInterval);
	public void setWillMessage(String willMessage);
	public void setWillQos(int willQos);
	public void setWillRetain(boolean willRetain);
	public void setKeepAlive(short keepAlive);
	public void setUsername(String username);
	public void setPassword(String password);
	public void setClientId(String clientId);
	public void setDefaultAssetId(String defaultAssetId);
	public void setBrokerUrl(String brokerUrl);

}
