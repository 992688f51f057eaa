package com.ralvarix.cloud.net.mqtt.impl;

import com.ralvarix.cloud.net.mqtt.MqttBrokerUnavailableException;
import com.ralvarix.cloud.net.mqtt.MqttCallbackHandler;
import com.ralvarix.cloud.net.mqtt.MqttClient;
import com.ralvarix.cloud.net.mqtt.MqttConnectionLost;
import com.ralvarix.cloud.net.mqtt.MqttException;
import com.ralvarix.cloud.net.mqtt.MqttMalformedUrlException;
import com.ralvarix.cloud.net.mqtt.MqttNotConnectedException;
import com.ralvarix.cloud.net.mqtt.MqttPersistenceException;
import com.ralvarix.cloud.net.mqtt.MqttPersistenceHandler;
import com.ralvarix.cloud.net.mqtt.message.MqttConnack;
import com.ralvarix.cloud.net.mqtt.message.MqttConnect;
import com.ralvarix.cloud.net.mqtt.message.MqttDisconnect;
import com.ralvarix.cloud.net.mqtt.message.MqttMessage;
import com.ralvarix.cloud.net.mqtt.message.MqttPingreq;
import com.ralvarix.cloud.net.mqtt.message.MqttPingresp;
import com.ralvarix.cloud.net.mqtt.message.MqttPuback;
import com.ralvarix.cloud.net.mqtt.message.MqttPubcomp;
import com.ralvarix.cloud.net.mqtt.message.MqttPublish;
import com.ralvarix.cloud.net.mqtt.message.MqttPubrec;
import com.ralvarix.cloud.net.mqtt.message.MqttPubrel;
import com.ralvarix.cloud.net.mqtt.message.MqttSuback;
import com.ralvarix.cloud.net.mqtt.message.MqttSubscribe;
import com.ralvarix.cloud.net.mqtt.message.MqttUnsuback;
import com.ralvarix.cloud.net.mqtt.message.MqttUnsubscribe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultMqttClient extends AbstractMqttClient
implements
MqttClient,
Runnable,
MqttResender,
MqttConnectionLost
{
	private static final Logger logger = LoggerFactory.getLogger(DefaultMqttClient.class);
	
	private MqttPersistenceHandler 			 persistenceHandler 	= null;
	private MqttCallbackHandler 			 callbackHandler 		= null;
	private int 							 retry 					= 60;	// in seconds = 1 minute
	private Thread							 clientThread 			= null;
	private boolean							 isClientConnected 		= false;
	private boolean							 isConnecting 			= false;
	private Object							 clientLock 			= new Object();
	private Object							 socketConnectedLock	= new Object();
	private Object							 connectWaitObject 		= new Object();
	private int								 connectReturnCode 		= -1;
	private boolean							 clientRunning 			= false;
	private Exception 						 connectionLostException = null;
	private boolean							 connectionLostFlag 	= false;
	private Object							 connectionLostLock 	= new Object();
	private MqttPendingMessageQueue			 pendingMessageQueue;
	private boolean 						 cleanStart				= false;
	private boolean							 usernameAndPassword	= true;	
	private PingrespWatchdog  				 pingrespWatchdog	    = null;
	private Thread							 mqttReconnect			= null;
	private boolean							 disconnecting 			= false;
	private Object							 disconnectingLock 		= new Object();
	private boolean							 terminated 			= false;

	public DefaultMqttClient(String connection) throws MqttMalformedUrlException {
		super(connection);
		
		clientThread = new Thread(this);
		clientThread.start();
		
		pendingMessageQueue = new MqttPendingMessageQueue(this);
		pendingMessageQueue.start();
	}
	
	@Override // MqttClient
	public void connect (String clientId, boolean cleanStart, short keepAlive)
	throws MqttException, MqttPersistenceException, MqttBrokerUnavailableException {
		// Tells the nine-argument connect() to omit username and password. That method restores
		// the flag afterwards.
		usernameAndPassword = false;
		connect(clientId, cleanStart, keepAlive, null, 0, null, false, null, null);
	}
	
	@Override // MqttClient
	public void connect(String clientId, boolean cleanStart, short keepAlive, String username, String password)
	throws MqttException, MqttPersistenceException, MqttBrokerUnavailableException {
		connect(clientId, cleanStart, keepAlive, null, 0, null, false, username, password);
	}
	
	@Override // MqttClient
	public void connect(String clientId, boolean cleanStart, short keepAlive,
			String willTopic, int willQos, String willMessage,
			boolean willRetain)
	throws MqttException, MqttPersistenceException, MqttBrokerUnavailableException, MqttNotConnectedException {
		usernameAndPassword = false;
		connect(clientId, cleanStart, keepAlive, willTopic, willQos, willMessage, willRetain, null, null);
	}
	
	@Override // MqttClient
	public void connect(String clientId, boolean cleanStart, short keepAlive,
			String willTopic, int willQos, String willMessage,
			boolean willRetain, String username, String password)
	throws MqttException, MqttPersistenceException, MqttBrokerUnavailableException, MqttNotConnectedException {		
		// The three- and seven-argument connect() variants clear this flag to omit credentials. It
		// is read and set back to true before anything can throw, so the next call includes
		// credentials unless cleared again.
		boolean useUsernameAndPassword = usernameAndPassword;
		usernameAndPassword = true;

		// 1) Validate provided parameters
		if (keepAlive < 0) {
			throw MqttException.internalError("Invalid Connection Parameter: KeepAlive cannot be negative");
		}
		
		// 2) Wait for any pending disconnection to complete
		synchronized (disconnectingLock) {
			// disconnect() sets this flag, and the reader thread in run() clears it and notifies
			// once it has seen the closed socket. Waiting here keeps a new socket from being
			// opened before the reader has finished with the old one.
			if (disconnecting) {
				try {
					disconnectingLock.wait();
				    logger.debug("MqttClient.connect(): client has finished cleaning up after disconnect");
				}
				catch (InterruptedException ex) {
					logger.error("MqttClient.connect(): Error while waiting for disconnect cleanup");
					throw new MqttNotConnectedException(ex);
				}
			}
		}

		// 3) Create the connection
		if (!isSocketConnected()) {
			try {
				logger.debug("MqttClient.connect(): Socket Connect");
				connectSocket();
				// Wakes the reader thread waiting in run() for a socket.
				synchronized (socketConnectedLock) {
					socketConnectedLock.notifyAll();
				}				
			} catch (Exception e) {
				throw new MqttBrokerUnavailableException(connectionUrl, e);
			}
		}
		
		// 4) Is the client already connected?
		if (isClientConnected() && !isConnectionLost()) {
			throw MqttException.internalError("MqttClient is already connected");
		}
		
		// 5) Create and send a connect message
		MqttConnect message = new MqttConnect();
		message.setClientId(clientId);
		message.setCleanStart(cleanStart);
		message.setKeepAlive(keepAlive);
		message.setProtocolName("MQIsdp");
		message.setProtocolVersion(3);
		
		// A will is sent only when both topic and message are non-null. Otherwise willQos and
		// willRetain are ignored.
		if (willTopic != null && willMessage != null) {
			message.setWillTopic(willTopic);
			message.setWillQos(willQos);
			message.setWillMessage(willMessage);
			message.setWillRetain(willRetain);
			message.setWillFlag(true);
		} else {
			message.setWillFlag(false);
		}
		
		if (useUsernameAndPassword) {
			message.setUseUsername(true);
			message.setUsePassword(true);
			message.setUsername(username);
			message.setPassword(password);
		}
		
		//
		// Wait for the MqttConnack message arrive;
		// allow for a configured timeout period.
		synchronized (connectWaitObject) {
			// isConnecting and connectReturnCode are reset and the CONNECT is sent while holding
			// connectWaitObject. connackReceived() needs the same lock, so a fast CONNACK waits
			// until wait() releases it and its notifyAll cannot be lost.
			isConnecting = true;
			connectReturnCode = -1;
			sendMessage(message);
			try {
				// Waits retry seconds for the CONNACK. The default 60 gives 60000 ms, and the
				// setRetry() floor of 10 gives 10000 ms. A wakeup without a CONNACK leaves the
				// code at -1 and is treated as a timeout.
				connectWaitObject.wait(retry*1000);
			} catch (InterruptedException e) {
				throw MqttException.internalError(e, "Connection thread interrupted during retry");
			}
			
			logger.debug("MqttClient.connect(): CONNACK return code: " + connectReturnCode);

			// -1 means no CONNACK arrived in time. The socket is closed so the next connect()
			// opens a fresh one.
			if (connectReturnCode == -1) {
				try {
					disconnectSocket();
				} catch (Exception e) {
					throw MqttException.internalError(e, "MqttClient.connect(): failed to disconnect socket");
				}
				throw new MqttNotConnectedException("No response received from the broker");
			}
			
			isConnecting = false;
			// Return codes 0 to 5 are the MQTT CONNACK codes. Every refusal closes the socket
			// before throwing.
			switch (connectReturnCode) {
			case 0: // good to go
				setClientConnected(true);
				setConnectionLost(false);
				logger.debug("MqttClient.connect(): Client connected to broker");
				break;
			case 1: // unacceptable protocol version
				disconnectSocket();
				throw new MqttNotConnectedException("Connection Refused: unacceptable protocol version");
			case 2: // identifier rejected
				disconnectSocket();
				throw new MqttNotConnectedException("Connection Refused: identifier rejected");
			case 3: // broker unavailable
				disconnectSocket();
				throw new MqttBrokerUnavailableException(connectionUrl);
			case 4: // bad user name or password
				disconnectSocket();
				throw new MqttNotConnectedException("Connection Refused: bad user name or password");
			case 5: // not authorized
				disconnectSocket();
				throw new MqttNotConnectedException("Connection Refused: not authorized");
			default:
				disconnectSocket();
				throw new MqttNotConnectedException("Unknown return code:  " + connectReturnCode);
			}
		}
                // A keepAlive of 0 disables both the periodic PINGREQ and the watchdog. The
                // PINGREQ is queued with keepAlive as its interval.
                if (keepAlive > 0) {
                    
                    MqttPingreq ping = new MqttPingreq();
                    ping.setId(-1);
                    pendingMessageQueue.addMessage(ping, keepAlive);
                    
                    // Only one watchdog may run, so the one from an earlier connect is stopped
                    // first.
                    if (pingrespWatchdog != null) {
                        pingrespWatchdog.stop();
                    }
                    // The timeout is twice keepAlive, in ms. For example, keepAlive 30 gives 60000
                    // ms. A short times 2000 stays within int range, at most 65534000.
                    pingrespWatchdog = new PingrespWatchdog(keepAlive*2000);
                    Thread thread = new Thread(pingrespWatchdog);
                    thread.start();
                }
                
                    // setup persistence.
		setCleanStart(cleanStart);
		if (persistenceHandler != null) {
			persistenceHandler.open(clientId, connectionUrl);
			if(cleanStart) {
				persistenceHandler.reset();
			} else {
				byte[][] sentMessages = persistenceHandler.getAllSentMessages();
				for(int i = 0; i < sentMessages.length; i++) {
					MqttMessage msg = createMessage(sentMessages[i]);
					pendingMessageQueue.addMessage(msg);
				}
				
				// A received QoS 2 publish waits for its PUBREL again behind its PUBREC, as in
				// publishReceived().
				byte[][] receivedMessages = persistenceHandler.getAllReceivedMessages();
				for(int i = 0; i < receivedMessages.length; i++) {
					MqttPublish publish = (MqttPublish)createMessage(receivedMessages[i]);
					MqttPubrec pubrec = new MqttPubrec();
					pubrec.setId(publish.getId());
					pubrec.setReceiveMessage(publish);
					pendingMessageQueue.addMessage(pubrec);
				}
			}
		}
	}

	/**
	 * With no callback handler this throws. processLostConnection() keeps that exception so later
	 * publish() and subscribe() calls report it as the cause.
	 */
	public void connectionLost() throws Exception {
		if (callbackHandler != null) {
			callbackHandler.connectionLost();
		} else {
			throw new MqttNotConnectedException("Connection has been lost");
		}
	}

	@Override // MqttClient
	public void disconnect() throws MqttPersistenceException
	{
		// Stop trying to reconnect
		isConnecting = false;

		// Send the disconnect message
		if (isClientConnected()) {
			// Cleared before DISCONNECT is sent. The queue is disabled at that point, and the
			// reader will not treat the closed socket as a lost connection.
			setClientConnected(false);
			MqttDisconnect message = new MqttDisconnect();
			try {
				sendMessage(message);
			} catch (MqttException e) {
				logger.error("Error sending MQtt Disconnect message", e);
			}
		}
		
		// Disconnect the socket
		// Use the disconnecting lock to lock out any connect/reconnect effort. Only a connected
		// socket has a reader that will see it close and clear the flag.
		if (isSocketConnected()) {
			disconnecting = true;
		}
		disconnectSocket();
		
		logger.trace("MqttClient.disconnect(): isClientConnected = " + isClientConnected());
		
		if (persistenceHandler != null) {
			// Uses the cleanStart from the last connect().
			if (isCleanStart()) {
				persistenceHandler.reset();
			}
			persistenceHandler.close();
		}
		
		// Empty the pending message queue
		pendingMessageQueue.clean();
	}

	@Override // MqttClient
	public void setPersistenceHandler(MqttPersistenceHandler persistenceHandler) {
		this.persistenceHandler = persistenceHandler;
	}
	
	@Override // MqttClient
	public MqttPersistenceHandler getPersistenceHandler() {
		return persistenceHandler;
	}
	
	@Override // MqttClient
	public int getRetry() {
		return retry;
	}
	
	@Override // MqttClient
	public boolean isConnected() {
		return isClientConnected();
	}
	
	@Override // MqttClient
	public boolean outstanding(int messageId) {
		return pendingMessageQueue.contains(messageId);
	}
	
	@Override // MqttClient
	public void ping() throws MqttException {
		sendMessage(new MqttPingreq());
		return;
	}
	
	@Override // MqttClient
	public int publish(String topic, byte[] message, int qos, boolean retain) throws MqttNotConnectedException, MqttPersistenceException, MqttException, NullPointerException
	{	
		// 1) Determine that we are in a position to publish (not terminating)
		if (isConnectionLost()) {
			throw new MqttNotConnectedException(connectionLostException);
		}

		if (!isClientConnected()) {
			throw new MqttNotConnectedException("Client is not connected");
		}
		
		if (topic == null) {
			throw MqttException.internalError("Cannot publish on null topic");
		}
		
		if (message == null) {
			throw MqttException.internalError("Cannot publish null payload");
		}
		
		if (qos < 0 || qos > 2) {
			throw MqttException.internalError("Cannot publish with invalid QoS value: "+qos);
		}

		// 2) Create the MQTT message object and send it to the broker.
		MqttPublish pub = new MqttPublish();
		pub.setQos(qos);
		pub.setRetain(retain);
		pub.setTopic(topic);
		pub.setPayload(message);

		// 3) If we are doing QoS 1 or 2, add the message to
		// the persistence mechanism.
		int id = 0;
		// QoS 0 returns id 0 and skips the queue and persistence, so it is never retried.
		// sendMessage throws if the socket is down.
		if (qos == 0) {
			pub.setId(0);
			sendMessage(pub);
		} else {
			id = getNextMessageId();
			pub.setId(id);
			// QoS 1 and 2 are persisted before they are queued and written, so a write that never
			// completes can still be replayed on the next connect.
			if (persistenceHandler != null) {
				logger.trace("MqttClient.publish(): Adding message to persistence implementation");
				persistenceHandler.addSentMessage(id, pub.getBytes());
			}
			queueMessage(pub);
		}
		
		return id;
	}
	
	public void publishArrived(String topic, byte[] message, int qos, boolean retain) throws Exception {
		if (callbackHandler != null) {
			callbackHandler.publishArrived(topic, message, qos, retain);
		}
	}
	
	@Override // MqttClient
	public void setRetry(int retry) {
		// Values below 10 seconds are raised to 10. For example, setRetry(5) stores 10. The same
		// value goes to the pending queue.
		if (retry < 10) {
			retry = 10;
		}
		this.retry = retry;

		pendingMessageQueue.setRetry(retry);
	}
	
	public void startTrace() throws MqttException {
		throw MqttException.internalError("The trace feature is currently unimplemented");
	}
	
	public void stopTrace() {
	}
	
	@Override // MqttClient
	public int subscribe(String[] theseTopics, int[] theReqQoS) throws MqttNotConnectedException, MqttException, NullPointerException
	{
		// 1) Determine that we are in a position to subscribe (not terminating)
		if (isConnectionLost()) {
			throw new MqttNotConnectedException(connectionLostException);
		}

		if (!isClientConnected()) {
			throw new MqttNotConnectedException("Client is not connected");
		}

		// 2) Validate Parameters
		if (theseTopics == null) {
			throw new NullPointerException("Topics String array is null");
		}
		
		if (theReqQoS == null) {
			throw new NullPointerException("QoS int arrray is null");
		}

		if (theseTopics.length != theReqQoS.length) {
			throw MqttException.internalError("Number of supplied topics must match the number of supplied QoS values");
		}
		
		// 3) Send the MQTT message
		MqttSubscribe subscribe = new MqttSubscribe();
		// Drawn from the same id pool as QoS 1 and 2 publishes. It is freed on SUBACK.
		subscribe.setId(getNextMessageId());
		subscribe.setTopicList(theseTopics);
		subscribe.setQosList(theReqQoS);
		if (persistenceHandler != null) {
			persistenceHandler.addSentMessage(subscribe.getId(), subscribe.getBytes());
		}
		queueMessage(subscribe);
		
		return subscribe.getId();
	}
	
	@Override // MqttClient
	public void terminate()
	{
		// We start termination independent of connections & client states
		terminated = true;
		
		// Stop connection attempts
		isConnecting = false;
		
		// Stop socket reads loops
		clientRunning = false;
		
		// Stop the pending message queue
		pendingMessageQueue.stop();
		if (pingrespWatchdog != null) {
			pingrespWatchdog.stop();
		}

		// Disconnect the socket
		synchronized (clientLock) {		
			if (isClientConnected()) {
				setClientConnected(false);
				disconnectSocket();
				logger.trace("MqttClient.terminate(): isClientConnected = " + isClientConnected());
			}
		}
		
		// Unlock any waits		
		try {
			// Releases a reader blocked waiting for a socket so it can see clientRunning is false.
			synchronized (socketConnectedLock) {
				socketConnectedLock.notifyAll();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override // MqttClient
	public int unsubscribe(String[] theseTopics)
	throws MqttNotConnectedException, MqttException, NullPointerException {
		
		// 1) Validate Parameters
		if (theseTopics == null) {
			throw new NullPointerException("Topics String array is null");
		}
		
		// 2) Create and send the unsubscribe message
		MqttUnsubscribe unsubscribe = new MqttUnsubscribe();
		// It is freed on UNSUBACK.
		unsubscribe.setId(getNextMessageId());
		unsubscribe.setTopics(theseTopics);
		if (persistenceHandler != null) {
			persistenceHandler.addSentMessage(unsubscribe.getId(), unsubscribe.getBytes());
		}
		queueMessage(unsubscribe);
		
		return unsubscribe.getId();
	}
	
	@Override // MqttClient
	public MqttCallbackHandler getCallbackHandler () {
		return callbackHandler;
	}
	
	@Override // MqttClient
	public void setCallbackHandler (MqttCallbackHandler callbackHandler) {
		this.callbackHandler = callbackHandler;
	}
	
	public void setPersistence(MqttPersistenceHandler persistence) {
		persistenceHandler = persistence;
	}
	
	/*
	 * This method will be thread started to continuously read in MQTT messages
	 * and route them to the correct handler(s).
	 * Each of the sub-handlers will process messages based on the type, and
	 * perform (if required) the various actions sequences required to process the message.
	 * For example, after receiving a Publish message from the broker, a handler needs
	 * to make calls back the broker for QoS 1 & 2 messages.
	 */
	@Override
	public void run() {
		// Set the running flag
		clientRunning = true;
		
		// Wait for the socket connection to be made. The check is made under the lock that
		// connect() notifies with, so a socket connected just before is not waited for.
		synchronized (socketConnectedLock) {
			if (!isSocketConnected()) {
				try {
					logger.trace("MqttClient.run(): Waiting for socket to connect...");
					socketConnectedLock.wait();
				} catch (InterruptedException e) {
					logger.error("Error while waiting for socket to connect", e);
				}
			}
		}
		
		// Process message until the connection is terminated or interrupted
		while (clientRunning) {
			MqttMessage mqttMessage = null;
			try {
				mqttMessage = getNextMessage();
				// null means the read failed. This includes the watchdog closing the input stream.
				if (mqttMessage != null) {
					switch (mqttMessage.getType()) {
					case CONNACK:
						MqttConnack connack = (MqttConnack)mqttMessage;
						connackReceived(connack);
						break;
						
					case PUBLISH:
						// Every packet except CONNACK counts as proof the link is alive and resets
						// the watchdog.
						updatePingrespWatchdog();
						MqttPublish publish = (MqttPublish)mqttMessage;
						publishReceived(publish);
						break;
						
					case PUBACK:
						updatePingrespWatchdog();
						MqttPuback puback = (MqttPuback)mqttMessage;
						pubackReceived(puback);
						break;
						
					case PUBREC:
						updatePingrespWatchdog();
						MqttPubrec pubrec = (MqttPubrec)mqttMessage;
						pubrecReceived(pubrec);
						break;
						
					case PUBREL:
						updatePingrespWatchdog();
						MqttPubrel pubrel = (MqttPubrel)mqttMessage;
						pubrelReceived(pubrel);
						break;
						
					case PUBCOMP:
						updatePingrespWatchdog();
						MqttPubcomp pubcomp = (MqttPubcomp)mqttMessage;
						pubcompReceived(pubcomp);
						break;
						
					case SUBACK:
						updatePingrespWatchdog();
						MqttSuback suback = (MqttSuback)mqttMessage;
						subackReceived(suback);
						break;
						
					case UNSUBACK:
						updatePingrespWatchdog();
						MqttUnsuback unsuback = (MqttUnsuback)mqttMessage;
						unsubackReceived(unsuback);
						break;

					case PINGREQ: // broker doesn't normally send these...
						updatePingrespWatchdog();
						pingreqReceived();
						break;
						
					case PINGRESP:
						updatePingrespWatchdog();
						break;
						
					default:
						updatePingrespWatchdog();
						logger.error("MqttClient.run(): Unprocessed message of type:  " + mqttMessage.getType());
						break;
					}
				} else {					
					// There was a socket exception raised
					if (!terminated) {
						logger.trace("MqttClient.run(): isClientConnected = " + isClientConnected());

						// Still flagged as connected means the connection dropped without
						// disconnect(). The socket is closed, the flag is cleared and
						// MqttReconnect runs on its own thread, so this reader can go back to
						// waiting.
						if (isClientConnected()) {
							// Close the socket to force a reconnection
							if (isSocketConnected()) {
								disconnectSocket();
							}
							setClientConnected(false);
							
							// Start with the reconnection attempts
							mqttReconnect = new Thread(new MqttReconnect(this));
							mqttReconnect.start();
						}
						
						// If not reconnecting, just wait on the socket
						if (!isClientConnected()) {
							// Wait for the connection to be made
							synchronized (socketConnectedLock) {
								synchronized (disconnectingLock) {
									disconnecting = false;
									disconnectingLock.notifyAll();
								}								
								try {
									logger.trace("MqttClient.run(): Waiting for socket to reconnect...");
									// Sleeps until connect() opens a socket or terminate()
									// notifies; both checked under the lock, so a notify that
									// came first is not waited for.
									if (clientRunning && !isSocketConnected()) {
										socketConnectedLock.wait();
									}
								} catch (InterruptedException e) {
									logger.error("Error while waiting for socket to reconnect", e);
								}
							}
						}					
					} else {
						// terminate() set this flag, so the reader thread ends instead of
						// reconnecting.
						return;
					}
				}
			} catch (Exception e) {

				// After terminate() clears clientRunning, read errors are expected and are not
				// logged.
				if (clientRunning) {
					logger.error("WARNING: error while receiving next message", e);
				}
			}
		}
	}
	/**
	 * Any failure is logged so dispatch of the received message continues.
	 */
	private void updatePingrespWatchdog() {
		try {
			pingrespWatchdog.dataReceived();
		} catch (Exception e ){
			logger.error("Error updating Pingresp watchdog", e);
		}
	}
	
	// Message Receipt:  Process Received Ping Request
	private void pingreqReceived()
	{
		// Ping request received:  respond with a PingRsp
		MqttPingresp pingresp = new MqttPingresp();
		try {
			sendMessage(pingresp);
		} catch (MqttException e) {
			logger.error("Error sending MqttPingresp message", e);
		}
	}

	// Message Receipt:  Process Received Publish Message
	private void publishReceived(MqttPublish publish)
	{
		int qos 	= publish.getQos();
		int id  	= publish.getId();

		if (qos == 1) {
			// Complete the handshake
			MqttPuback puback = new MqttPuback();
			puback.setId(id);

			try {
				sendMessage(puback);
			} catch (MqttException e) {
				logger.error("Error sending MqttPuback message", e);
			}
		}
		else if (qos == 2) {
			// Save the received message to persistence and send
			// the passive part of the two-phase ack protocol
			MqttPubrec pubrec = new MqttPubrec();
			pubrec.setId(id);
			// The PUBREC is queued rather than just sent, and it carries the incoming PUBLISH.
			// pubrelReceived() fetches it from the queue by the same id, so the application sees a
			// QoS 2 message only after PUBREL, and only once.
			pubrec.setReceiveMessage(publish);
			if (persistenceHandler != null) {
				try {
					persistenceHandler.addReceivedMessage(id, publish.getBytes());
				} catch (MqttPersistenceException e) {
					logger.error("Error adding received message to persistence handler", e);
				}
			}
			
			try {
				queueMessage(pubrec);
			} catch (MqttException e) {
				logger.error("Error queueing MqttPubrec message", e);
			}
			
			// We return here to ensure callback isn't called below for
			// QoS 2 messages.
			return;
		}

		// Invoke the application callback handler
		try {
			publishArrived(publish.getTopic(), publish.getPayload(), publish.getQos(), publish.isRetain());
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("Error distributing received publish to registered callback handler", e);
		}
	}

	// Message Receipt:  Process Received Connect Acknowledgement
	private void connackReceived(MqttConnack connack)
	{
		// Record the CONNACK return code to
		// signal the connect method.
		synchronized (connectWaitObject) {
			connectReturnCode = connack.getReturnCode();
			connectWaitObject.notifyAll();
		}
	}

	// Message Receipt:  Process Received Publish Acknowledgement
	private void pubackReceived(MqttPuback puback)
	{
		// Remove the message from the pending message queue
		pendingMessageQueue.removeMessage(puback.getId());
	
		// Remove the message from persistence
		if (persistenceHandler != null) {
			try {
				persistenceHandler.delSentMessage(puback.getId());
			} catch (MqttPersistenceException e) {
				logger.error("Error deleting sent message from persistence handler", e);
			}
		}
		
		// Free and reuse the message ID
		try {
			freeMessageId(puback.getId());
		} catch (MqttException e) {
			logger.error("Error freeing message ID, " +puback.getId(), e);
		}

		// Invoke the application callback handler
		if (callbackHandler != null) {
			callbackHandler.published(puback.getId());
		}
	}

	// Message Receipt:  Process Received Publish Received
	private void pubrecReceived(MqttPubrec pubrec)
	{
		// Note:  we do not remove the message from the
		// pending message queue nor do we send a callback
		// to the application as this is just the first stage
		// of the two-phase QoS 2 ack protocol
		
		pendingMessageQueue.firstAckReceived(pubrec.getId());
		
		// Replace the publish message in persistence and
		// send the second part of the two-phase ack protocol
		// to the broker.
		MqttPubrel pubrel = new MqttPubrel();
		pubrel.setId(pubrec.getId());
		
		if (persistenceHandler != null) {
			try {
				// The persisted PUBLISH is replaced by the PUBREL bytes, so a restart with
				// cleanStart false replays PUBREL instead of publishing again.
				persistenceHandler.updSentMessage(pubrel.getId(), pubrel.getBytes());
			} catch (MqttPersistenceException e) {
				logger.error("Error updating sent message with persistence handler", e);
			}
		}
		
		try {
			// PUBREL is written directly. The original PUBLISH stays in the pending queue until
			// PUBCOMP.
			sendMessage(pubrel);
		} catch (MqttException e) {
			logger.error("Error sending MqttPubrel message", e);
		}
	}
	
	// Message Receipt:  Process Received Publish Release (QoS 2 only)
	private void pubrelReceived(MqttPubrel pubrel)
	{
		// Retrieve the message for callback. A PUBREL sent again after a lost PUBCOMP finds none:
		// the message was handed on already, and only the PUBCOMP is sent again.
		MqttPubrec pubrec 	= (MqttPubrec)pendingMessageQueue.getMessage(pubrel.getId());
		if (pubrec != null) {
			MqttPublish publish = pubrec.getReceiveMessage();
			
			// Invoke the application callback handler
			try {
				publishArrived(publish.getTopic(), publish.getPayload(), publish.getQos(), publish.isRetain());
			} catch (Exception e1) {
				logger.error("Error distributing received publish to registered callback handler", e1);
			}
		}
		
		// Remove the message from the pending message queue
		pendingMessageQueue.removeMessage(pubrel.getId());
		
		// Remove the message from persistence
		if (persistenceHandler != null) {
			try {
				persistenceHandler.delReceivedMessage(pubrel.getId());
			} catch (MqttPersistenceException e) {
				logger.error("Error deleting received message from persistence handler", e);
			}
		}
		
		// Complete the handshake
		MqttPubcomp pubcomp = new MqttPubcomp();
		pubcomp.setId(pubrel.getId());
		
		try {
			sendMessage(pubcomp);
		} catch (MqttException e) {
			logger.error("Error sending MqttPubcomp message", e);
		}
	}

	// Message Receipt:  Process Received Publish Complete (QoS 2 only)
	private void pubcompReceived(MqttPubcomp pubcomp)
	{
		// Remove the message from the pending message queue
		pendingMessageQueue.removeMessage(pubcomp.getId());

		// Remove the message from persistence
		if (persistenceHandler != null) {
			try {
				persistenceHandler.delSentMessage(pubcomp.getId());
			} catch (MqttPersistenceException e) {
				logger.error("Error deleting sent message from persistence handler", e);
			}
		}
		
		// Free and reuse the message ID
		try {
			freeMessageId(pubcomp.getId());
		} catch (MqttException e) {
			logger.error("Error freeing message ID, " +pubcomp.getId(), e);
		}

		// Invoke the application callback handler
		if (callbackHandler != null) {
			callbackHandler.published(pubcomp.getId());
		}
	}

	// Message Receipt:  Process Received Subscribe Acknowledgement
	private void subackReceived(MqttSuback suback)
	{
		// Remove the SUBSCRIBE message from the outgoing queue
		pendingMessageQueue.removeMessage(suback.getId());

		// Remove the message from persistence
		if (persistenceHandler != null) {
			try {
				persistenceHandler.delSentMessage(suback.getId());
			} catch (MqttPersistenceException e) {
				logger.error("Error deleting sent message from persistence handler", e);
			}
		}

		// Free and reuse the message ID
		try {
			freeMessageId(suback.getId());
		} catch (MqttException e) {
			logger.error("Error freeing message ID, " +suback.getId(), e);
		}

		// Invoke the application callback handler
		if (callbackHandler != null) {
			callbackHandler.subscribed(suback.getId(), suback.getQosList());
		}

	}

	// Message Receipt:  Process Received Unsubscribe Acknowledgement
	private void unsubackReceived(MqttUnsuback unsuback)
	{
		pendingMessageQueue.removeMessage(unsuback.getId());

		// Remove the message from persistence
		if (persistenceHandler != null) {
			try {
				persistenceHandler.delSentMessage(unsuback.getId());
			} catch (MqttPersistenceException e) {
				logger.error("Error deleting sent message from persistence handler", e);
			}
		}

		// Free and reuse the message ID
		try {
			freeMessageId(unsuback.getId());
		} catch (MqttException e) {
			logger.error("Error freeing message ID, " +unsuback.getId(), e);
		}

		// Invoke the application callback handler
		if (callbackHandler != null) {
			callbackHandler.unsubscribed(unsuback.getId());
		}
	}
	
	private boolean isClientConnected() {
		boolean isClientConnected;
		synchronized (clientLock) {
			isClientConnected = this.isClientConnected;
		}
		
		return isClientConnected;
	}
	
	private void setClientConnected (boolean connected) {
		synchronized (clientLock) {
			isClientConnected = connected;
			if (connected) {
				// The queue is switched under clientLock so its enabled state always matches the
				// connected flag.
				pendingMessageQueue.enable();
			} else {
				pendingMessageQueue.disable();
			}
		}
	}
	
	@Override
	public void processLostConnection() {
		
		synchronized (connectionLostLock) {
			
			// The lost flag is set before the callback runs, so publish() and subscribe() reject
			// calls from then on.
			setConnectionLost(true);
			
			try {
				connectionLost();
			}
			catch(Exception e) {
				// Only reached when the callback is missing or fails. The client is then marked
				// disconnected, which also disables the pending queue.
				connectionLostException = e;
				setClientConnected(false);
			}
		}
	}
	
	private void setConnectionLost(boolean lost) {
		
		synchronized (connectionLostLock) {
			
			connectionLostFlag = lost;
		}
	}
	
	private boolean isConnectionLost() {
		
		boolean connectionLostFlag;
		synchronized (connectionLostLock) {
			connectionLostFlag = this.connectionLostFlag;
		}
		
		return connectionLostFlag;
	}
	
	// Re-send the message to the broker
	@Override
	public void resend(byte[] message) throws MqttException {
		// MqttResender hook for the pending queue. Unlike sendMessage, it writes the raw bytes
		// without checking the socket.
		writeMessage(message);
	}
	
	private boolean isCleanStart() {
		return cleanStart;
	}

	private void setCleanStart(boolean cleanStart) {
		this.cleanStart = cleanStart;
	}
	
	private void sendMessage(MqttMessage message) throws MqttException {
		
		// Fails fast when there is no socket. Nothing is queued for a later retry.
		if (!isSocketConnected()) {
			throw new MqttNotConnectedException();
		}
		
		writeMessage(message.getBytes());
	}
	
	private void queueMessage(MqttMessage message) throws MqttException {
	
		// While earlier messages are still waiting, a new one is handed to the queue instead of
		// being written, so it is not sent ahead of them.
		if (pendingMessageQueue.getQueueSize() > 0) {
			pendingMessageQueue.addUnsentMessage(message);
		}
		else {
			// Added to the queue before writing, so a failed write is only logged. The message
			// stays pending for the queue's resend.
			pendingMessageQueue.addMessage(message);
			
			try {
				writeMessage(message.getBytes());
			}
			catch(MqttException e) {
				logger.error("Error writing message to broker", e);
			}
		}
	}
	
	// Watches for incoming data and forces a connection loss when none arrives within the timeout
	public class PingrespWatchdog implements Runnable {

		private boolean running = true;	// set here, so a stop() before run() starts is not lost
		private int timeout;
		private long timestamp;
		private Object lock = new Object();

		public PingrespWatchdog (int timeout){
			this.timeout = timeout;
		}
		
		public void stop() {
			// The loop notices within one 100 ms sleep.
			running = false;
		}
		
		public void dataReceived() {
			synchronized(lock){
				timestamp = System.currentTimeMillis();
			}
		}
		   
		@Override
		public void run() {
			timestamp = System.currentTimeMillis();
			while (running) {
				// While a message is being read, the clock keeps being refreshed, so a long read
				// does not count as silence.
				if(isReceivingData) {
					dataReceived();
				}
				
				synchronized(lock){
					long delta = System.currentTimeMillis() - timestamp;
					// With the 100 ms polling, detection lags the timeout by up to about 100 ms.
					if(delta > timeout) {
						if(!isReceivingData) {
							logger.info("MqttClient.PingrespWatchdog.run(): timeout detected");
							
							if(isClientConnected()){
								logger.warn("MqttClient.PingrespWatchdog.run(): client is connected, triggering connection lost event");
								triggerConnectionLost();
							}
							else{
								logger.info("MqttClient.PingrespWatchdog.run(): client is not connected (it should already be reconnecting)");
							}
							// Returns after the first timeout whether or not the client was
							// connected.
							return;
						}
						else {
							logger.trace("MqttClient.PingrespWatchdog.run(): timeout detected, but we are receiving a message, so ignoring");
							timestamp = System.currentTimeMillis();
						}
					}
				}
					
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					logger.warn("MqttClient.PingrespWatchdog.run(): interrupted", e);
				}
			}
			logger.trace("MqttClient.PingrespWatchdog.run(): stopped");
		}
		
		private void triggerConnectionLost() {
			// Closing the stream makes the reader's next read fail. run() then starts
			// reconnection.
			closeInputStream(); // will cause receive method to fail
		}
	}

}
