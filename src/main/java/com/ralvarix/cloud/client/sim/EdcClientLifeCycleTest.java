/*
 * Command-line driver that starts a number of simulated devices, each on its own thread, and exits
 * the JVM once all of them report done. Arguments are positional: thread count, connect delay in
 * ms, publish delay in ms, message limit and an optional configuration file path. Missing trailing
 * arguments fall back to defaults. For each device it builds an id, a configuration from
 * EdcSimConfigurationProvider and a profile from the shared factory, then starts the thread and
 * waits the connect delay before the next. stop marks every thread done.
 */
package com.ralvarix.cloud.client.sim;

import com.ralvarix.cloud.client.EdcDeviceProfile;
import com.ralvarix.cloud.client.EdcDeviceProfileFactory;

public class EdcClientLifeCycleTest
{		

	private static final int NUM_OF_THREADS = 20;

	private static int numThreads;
	private static int connectDelay;
	private static int publishDelay;
	private static int msgCounter;

	private static String configs;
	
	private static EdcClientLifeCycleTestThread [] threads = null;
	
	public static void main(String [] args) throws InterruptedException
	{
		
		// With no arguments, or just -h, only the usage text is printed and main returns without
		// starting anything.
		if (args.length == 0 || (args.length == 1 && args[0].equals("-h"))) {
			System.err.println("# ------------------------------------------------------------");
			System.err.println("# Device Emulator Usage:");
			System.err.println("# java -jar DeviceEmulator.jar numThreads connectDelay publishDelay msgCounter [edcsim-config.properties] ");
			System.err.println("# ------------------------------------------------------------");		
		}
		else {
			numThreads = NUM_OF_THREADS;
			if (args.length > 0) {
				// A non-numeric argument makes parseInt throw NumberFormatException, which ends
				// main.
				numThreads = Integer.parseInt(args[0]);
			}

			threads = new EdcClientLifeCycleTestThread[numThreads];
			
			connectDelay = 250;
			if (args.length > 1) {
				connectDelay = Integer.parseInt(args[1]);
			}
			
			publishDelay = 1000;
			if (args.length > 2) {
				publishDelay = Integer.parseInt(args[2]);
			}
			
			msgCounter = 100;
			if (args.length > 3) {
				msgCounter = Integer.parseInt(args[3]);
			}
			
			// Null makes the configuration provider fall back to its bundled resource.
			configs = null;
			if (args.length > 4) {
				configs = args[4];				
			}

			System.err.println("# ------------------------------------------------------------");
			System.err.println("#");
			System.err.println("# Starting Device Emulator");
			System.err.println("#   numThreads: "            + numThreads);
			System.err.println("#   connectDelay: "          + connectDelay);
			System.err.println("#   publishDelay: "          + publishDelay);
			System.err.println("#   msgCounter: "            + msgCounter);
			System.err.println("#");
			System.err.println("# ------------------------------------------------------------");			
	
			String id = null;
			// Ids are zero-padded to the digit count of the largest index. With 25 threads they
			// run Device_Id_00 to Device_Id_24; with 150 threads, Device_Id_000 to Device_Id_149.
			// 100000 or more threads get no padding.
			for (int i=0; i<numThreads; i++) { 
				if (numThreads < 10) {
					id = "Device_Id_"+i;
				}
				else if (numThreads >= 10 && numThreads < 100) {
					if (i < 10) {
						id = "Device_Id_0"+i;
					}
					else {
						id = "Device_Id_"+i;
					}
				}
				else if (numThreads >= 100 && numThreads < 1000) {
					if (i < 10) {
						id = "Device_Id_00"+i;
					}
					else if (i >= 10 && i < 100) {
						id = "Device_Id_0"+i;
					}
					else {
						id = "Device_Id_"+i;
					}
				}
				else if (numThreads >= 1000 && numThreads < 10000) {
					if (i < 10) {
						id = "Device_Id_000"+i;
					}
					else if (i >= 10 && i < 100) {
						id = "Device_Id_00"+i;
					}
					else if (i >= 100 && i < 1000) {
						id = "Device_Id_0"+i;
					}
					else {
						id = "Device_Id_"+i;
					}
				}
				else if (numThreads >= 10000 && numThreads < 100000) {
					if (i < 10) {
						id = "Device_Id_0000"+i;
					}
					else if (i >= 10 && i < 100) {
						id = "Device_Id_000"+i;
					}
					else if (i >= 100 && i < 1000) {
						id = "Device_Id_00"+i;
					}
					else if (i >= 1000 && i < 10000) {
						id = "Device_Id_0"+i;
					}
					else {
						id = "Device_Id_"+i;
					}
				}
				else {
					id = "Device_Id_"+i;
				}

				// The same id serves as both client id and asset id.
				EdcSimConfigurationProvider edcConfProv = new EdcSimConfigurationProvider(id, id, configs);

				EdcDeviceProfile profile = EdcDeviceProfileFactory.getInstance().newEdcDeviceProfile();
				// Replaces the display name from the properties resource so each device is told
				// apart by its id.
				profile.setDisplayName(id);
				threads[i] = new EdcClientLifeCycleTestThread(edcConfProv.getConfiguration(), profile, i, publishDelay, msgCounter);
				
				// Only the final thread is marked last; after an external stop, that flag decides
				// which thread terminates its client.
				if (i == numThreads-1) {
					threads[i].setLast(true);
				}
				
				Thread th = new Thread(threads[i]);
				th.start();
	
				try {
					// Staggers connections: with 20 threads and 250 ms, the last thread starts
					// about 4.75 seconds after the first.
					Thread.sleep(connectDelay);
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}
	
			}

			boolean done = true;
			// Polls every 3 seconds; System.exit ends the JVM along with any threads still
			// running.
			while (true) {
				done = true;
				for (EdcClientLifeCycleTestThread thread : threads) {
					if (!thread.isDone()) {
						done = false;
						break;
					}
				}
	
				if (done) {
					System.exit(0);
				}
				else {
					Thread.sleep(3000);
				}
			}
			
		}
	
	}

	/**
	 * Each thread leaves its publish loop at its next check of done, after its current sleep.
	 */
	public static void stop() {
		for (int i=0; i<numThreads; i++) {
			threads[i].setDone(true);
		}
	}
}
