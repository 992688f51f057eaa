/*
 * Builds one simulated device profile from a bundled properties resource, loaded through the
 * context class loader, plus an uptime reading and a randomly chosen coordinate pair. When both
 * assetId and displayName are given, displayName replaces the display_name property; otherwise
 * every text field comes from the resource. The profile is built once in the constructor and
 * returned unchanged by getDeviceProfile.
 */
package com.ralvarix.cloud.client.sim;

import com.ralvarix.cloud.client.EdcDeviceProfile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;
import java.util.Random;

public class EdcSimSystemManager
{

    
	private static final String CONFIG_RESOURCE = "com/ralvarix/cloud/client/sim/edcsim-devprof.properties";
	
	private URL configUrl;
	private EdcDeviceProfile m_edcDeviceProfile;
	
	public EdcSimSystemManager() {
		this(null, null);
	}
	
	public EdcSimSystemManager(String assetId, String displayName)
	{
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
        configUrl = cl.getResource(CONFIG_RESOURCE); 
		
        Properties properties = new Properties();
        try (InputStream in = configUrl.openStream())
        {
	        properties.load(in);
        }
        catch (IOException e)
        {
	        e.printStackTrace();
        }
        
		// Five fixed coordinate pairs, each given as latitude then longitude.
		double[][] positions = {
				{46.369079, 13.076729},
				{52.189312, 0.138267},
				{45.721205, 4.862726},
				{42.531949, -71.111123},
				{45.523452, -122.676207},
		};
		// Picks one pair at random.
		double[] position = positions[Math.abs(new Random().nextInt()) % positions.length];
		double lat = position[0];
		double lng= position[1];
		
		// Both must be non-null for the given name to be used; passing only one behaves like the
		// no-argument constructor.
		if (assetId != null && displayName != null) {
			m_edcDeviceProfile = new EdcDeviceProfile(
					getUptime(),
					displayName, 
					properties.getProperty("model_name"), 
					properties.getProperty("model_id"), 
					properties.getProperty("part_number"), 
					properties.getProperty("serial_number"), 
					properties.getProperty("firmware_version"), 
					properties.getProperty("bios_version"), 
					properties.getProperty("os"), 
					properties.getProperty("os_version"), 
					properties.getProperty("jvm_name"), 
					properties.getProperty("jvm_version"),
					properties.getProperty("jvm_profile"),
					properties.getProperty("connection_interface"), 
					properties.getProperty("connection_ip"), 
					lat, lng, 
					0.0 // altitude
			);
		}
		else {
			m_edcDeviceProfile = new EdcDeviceProfile(
					getUptime(),
					properties.getProperty("display_name"), 
					properties.getProperty("model_name"), 
					properties.getProperty("model_id"), 
					properties.getProperty("part_number"), 
					properties.getProperty("serial_number"), 
					properties.getProperty("firmware_version"), 
					properties.getProperty("bios_version"), 
					properties.getProperty("os"), 
					properties.getProperty("os_version"), 
					properties.getProperty("jvm_name"), 
					properties.getProperty("jvm_version"),
					properties.getProperty("jvm_profile"),
					properties.getProperty("connection_interface"), 
					properties.getProperty("connection_ip"), 
					lat, lng, 
					0.0 // altitude
			);
		}
	}
	
	/**
	 * 
	 * @return the deviceProfile
	 */
	public EdcDeviceProfile getDeviceProfile()
	{
		return m_edcDeviceProfile;
	}
	
	/**
	 * Unlike the factory's version, this returns milliseconds: "3521.74 1234.56" gives "3521740".
	 * Any failure, such as a missing file or a line without a space, gives "123".
	 */
	private String getUptime() {
		File file = new File("/proc/uptime");
		try (BufferedReader br = new BufferedReader(new FileReader(file))) {
			String line = br.readLine();
			
			long uptime = (long)(Double.parseDouble(line.substring(0, line.indexOf(" "))) * 1000);
			return Long.toString(uptime);
		}
		catch (Exception e) {
			return "123";
		}
	}

}
