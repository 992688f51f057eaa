package com.ralvarix.cloud.client;

import com.ralvarix.cloud.message.EdcPayload;
import com.ralvarix.cloud.message.EdcSubscription;

public interface EdcCloudClient {

	/**
	 * Holds the fully qualified interface name.
	 */
	public static final String SERVICE_NAME = EdcCloudClient.class.getName();

	public void    registerCallback(EdcCallbackHandler edcCallbackHandler);
	public EdcCallbackHandler getEdcCallbackHandler();
	public EdcConfiguration getEdcConfiguration();
	
	/**
	 * Session start, stop and terminate may fail with EdcClientException; isConnected reports
	 * state without throwing.
	 */
	public void startSession() throws EdcClientException;
	public void stopSession() throws EdcClientException;
	public boolean isConnected();
	public void terminate() throws EdcClientException;
	
	/**
	 * Publish, subscribe and unsubscribe calls return an int; the callback's published, subscribed
	 * and unsubscribed methods also take an int msgId.
	 */
	public int publish(String accountName, String topic, byte[] appPayload, int qos, boolean retain) throws EdcClientException;
	public int publish(String topic, EdcPayload edcPayload, int qos, boolean retain) throws EdcClientException;
	public int publish(String accountName, String topic, EdcPayload edcPayload, int qos, boolean retain) throws EdcClientException;
	public int publish(String topic, byte[] appPayload, int qos, boolean retain) throws EdcClientException;
	
	/**
	 * Publish, subscribe and unsubscribe each have a control variant taking the same arguments.
	 */
	public int controlPublish(String topic, byte[] appPayload, int qos, boolean retain) throws EdcClientException;
	public int controlPublish(String topic, EdcPayload edcPayload, int qos, boolean retain) throws EdcClientException;
	public int controlPublish(String accountName, String topic, EdcPayload edcPayload, int qos, boolean retain) throws EdcClientException;
	public int controlPublish(String accountName, String topic, byte[] appPayload, int qos, boolean retain) throws EdcClientException;

	public EdcSubscription[] getSubscriptions();
	public int subscribe(String topic, int qos) throws EdcClientException;
	public int subscribe(String accountName, String topic, int qos) throws EdcClientException;	
	/**
	 * The varargs forms take several subscriptions in one call.
	 */
	public int subscribe(EdcSubscription... subscriptions) throws EdcClientException ;
	public int subscribe(String accountName, EdcSubscription... subscriptions) throws EdcClientException ;

	public int controlSubscribe(String topic, int qos) throws EdcClientException;
	public int controlSubscribe(String accountName, String topic, int qos) throws EdcClientException;
	
	public int unsubscribe(String topic) throws EdcClientException;
	public int unsubscribe(String accountName, String topic) throws EdcClientException;
	public int unsubscribe(EdcSubscription subscription) throws EdcClientException ;
	public int unsubscribe(String accountName, EdcSubscription subscription) throws EdcClientException ;
	
	public int controlUnsubscribe(String topic) throws EdcClientException;
	public int controlUnsubscribe(String accountName, String topic) throws EdcClientException;
	
	
}
