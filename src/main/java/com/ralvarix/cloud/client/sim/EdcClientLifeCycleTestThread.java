/*
 * Simulated device that opens a cloud client session and publishes randomized test payloads until
 * a message limit shared across all instances is reached. The static counter, guarded by
 * counterLock, counts messages from every thread together. With a limit of 100 and five threads,
 * the total is 100, not 500. The callback methods it implements are empty, so incoming messages
 * and connection events are ignored.
 */
package com.ralvarix.cloud.client.sim;

import com.ralvarix.cloud.client.EdcCallbackHandler;
import com.ralvarix.cloud.client.EdcCloudClient;
import com.ralvarix.cloud.client.EdcConfiguration;
import com.ralvarix.cloud.client.EdcDeviceProfile;
import com.ralvarix.cloud.client.impl.EdcCloudClientImpl;
import com.ralvarix.cloud.message.EdcPayload;
import com.ralvarix.cloud.message.EdcPosition;

import java.util.Date;
import java.util.Random;

public class EdcClientLifeCycleTestThread implements Runnable, EdcCallbackHandler {
	
	private EdcDeviceProfile edcDevProf;
	private EdcConfiguration edcConf;		
	/**
	 * Shared by every instance; read and incremented only while holding counterLock.
	 */
	private static int counter = 0;
	private static Object counterLock = new Object();

	/**
	 * Set by this thread when the limit is hit and by other threads through setDone; main polls it
	 * through isDone.
	 */
	private boolean done;
	private boolean last;
	private int threadCount;
	private int publishDelay;
	private int msgCounter;
	
	public EdcClientLifeCycleTestThread(EdcConfiguration edcConf, EdcDeviceProfile edcDevProf, int threadCount, int publishDelay, int msgCounter) {
		this.edcConf     = edcConf;
		this.edcDevProf  = edcDevProf;
		this.threadCount = threadCount;
		this.publishDelay= publishDelay;
		this.msgCounter  = msgCounter;
		last = false;
	}
	
	public boolean isLast() {
		return last;
	}

	public void setLast(boolean last) {
		this.last = last;
	}

	public void run() {
		EdcCloudClient edcCloudClient = null;
		try
		{
			System.out.println("Starting Session");
			// If the client cannot be created or the session fails to start, the error is printed
			// and the thread returns without publishing.
			edcCloudClient = EdcCloudClientImpl.newInstance(edcConf, edcDevProf, this);
			edcCloudClient.startSession();
		} catch (Exception e) {
			System.err.println(">> ERROR STARTING SESSION FOR THREAD: " + this.threadCount);
			e.printStackTrace();
			return;
		}
		
		
		// Device client to Cloud communication
		try
		{

			while (!this.done) {
				// The check and the publish happen under one lock, so no two threads send the same
				// counter value and the total never exceeds msgCounter.
				synchronized (counterLock) {
					System.out.println("Counter: " + counter);
					if (counter >= this.msgCounter) {
						System.out.println("Stopping Session");
						edcCloudClient.stopSession();
						this.done = true;
						return;
					}

					EdcTestMessage edcTestMessage = new EdcTestMessage();
					edcTestMessage.addMetric("counter_metric", counter);
					// Publishes to a randomly chosen topic at QoS 1 without retain; the counter
					// value travels in the payload as counter_metric.
					edcCloudClient.publish(getSemanticTopic(), edcTestMessage.toByteArray(), 1, false);
					counter++;
				}				
				// Sleeping outside the lock lets other threads publish meanwhile.
				Thread.sleep(this.publishDelay);
			}

			// Reached only when done was set from outside through setDone: the session is stopped
			// here too. The limit path returns above and never terminates the client.
			edcCloudClient.stopSession();
			if(isLast()) {
				edcCloudClient.terminate();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	
	public void setDone(boolean done) {
		this.done = done;
	}

	public boolean isDone() {
		return this.done;
	}

	public void published(int messageId)
	{
	}

	public void controlArrived(String assetId, String topic, EdcPayload payload, int qos, boolean retained)
 {
	}

	public void controlArrived(String assetId, String topic, byte[] payload,    int qos, boolean retained) {}

	public void publishArrived(String assetId, String topic, EdcPayload payload, int qos, boolean retained)
{
	}

	public void publishArrived(String assetId, String topic, byte[] payload,    int qos, boolean retained) {}

	public void subscribed(int messageId)
	{
	}

	public void unsubscribed(int messageId)
	{
	}

		public void connectionLost()
	{
	}

	public void connectionRestored()
	{
	}
	
	/**
	 * A new Random on each call picks one of the six fixed topics with equal probability.
	 */
	public static String getSemanticTopic() {
		String[] topics = {"bus/route/one", "bus/route/two", "tram/route/one", "tram/route/two", "car/one", "car/two"}; 
		
		Random random = new Random();
		int i = random.nextInt(topics.length);
		return topics[i];
	}

	/**
	 * Payload holding one metric of each value kind plus a position scattered around fixed
	 * coordinates.
	 */
	public static class EdcTestMessage extends EdcPayload
	{
		private static final double LATITUDE = 46.369079;
		private static final double LONGITUDE= 13.076729;

		public EdcTestMessage()
		{
			// Seeded with the current millisecond, so messages built in the same millisecond carry
			// identical random metrics.
			Random random= new Random(System.currentTimeMillis());
			addMetric("float_metric", random.nextFloat());
			addMetric("integer_metric", random.nextInt(100));
			addMetric("double_metric", random.nextDouble());
			addMetric("long_metric", random.nextLong());
			addMetric("string_metric", "abc "+random.nextInt(100));
			addMetric("boolean_metric", (random.nextInt(100) % 2) != 0);
			addMetric("bytes_metric", "bytes".getBytes());
			addMetric("space metric", "space value " + random.nextInt(100));
			
			
			Date capturedOn= new Date();
			setTimestamp(capturedOn);
			EdcPosition position= new EdcPosition();
			// Math.random() - 0.5 shifts each coordinate by up to half a degree either way.
			position.setLongitude(LONGITUDE + Math.random() - 0.5);
			position.setLatitude(LATITUDE + Math.random() - 0.5);
			position.setAltitude(296.0);
			position.setHeading(2.0);
			position.setPrecision(10.0);
			position.setSpeed(60.0);
			position.setSatellites(3);
			position.setStatus(1);
			position.setTimestamp(capturedOn);
			setPosition(position);
		}
	}
}
