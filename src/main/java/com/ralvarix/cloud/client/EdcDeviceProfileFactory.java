/*
 * Builds device profiles for a cloud client by merging a properties resource with values read from
 * the running JVM and host. The single shared instance reads the resource once, through the
 * context class loader, when the class initializes. Each call to newEdcDeviceProfile clones those
 * properties and overlays operating-system, JVM and network entries. It then passes them, with
 * uptime, fixed coordinates, processor count and memory, into the profile constructor. The loaded
 * properties are not changed after construction, so every profile starts from the same base.
 */
package com.ralvarix.cloud.client;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EdcDeviceProfileFactory
{
	private static Logger s_logger = LoggerFactory.getLogger(EdcDeviceProfileFactory.class);

	private static final String CONFIG_RESOURCE = "edc-device.properties"; 
	/**
	 * Created eagerly during class initialization, so the resource has already been read before
	 * getInstance first returns.
	 */
	private static EdcDeviceProfileFactory s_instance = new EdcDeviceProfileFactory();
	private Properties m_properties;

	private EdcDeviceProfileFactory()
	{
		// The context class loader of whichever thread first initializes this class decides where
		// the resource is looked up.
		ClassLoader cl= Thread.currentThread().getContextClassLoader();
        URL configUrl= cl.getResource(CONFIG_RESOURCE);
        m_properties = new Properties();
        // Without the resource, or on a read failure, the properties stay empty, and every
        // file-based field of later profiles is null.
        if (configUrl == null) {
        	s_logger.error("Error loading resource "+CONFIG_RESOURCE);
        	return;
        }
        try (InputStream in = configUrl.openStream())
        {
	        m_properties.load(in);
        }
        catch (IOException e)
        {
        	s_logger.error("Error loading resource "+CONFIG_RESOURCE, e);
        }
    }
	
	public static EdcDeviceProfileFactory getInstance()
	{
		return s_instance;
	}
	
	public EdcDeviceProfile newEdcDeviceProfile()
	{
		// Cloned so the overrides below touch only this profile and never the shared base. A
		// resource key named os, jvm_name and so on is overwritten here.
		Properties props = (Properties)m_properties.clone();
		props.setProperty("os",             System.getProperty("os.name")             + " " + System.getProperty("os.arch"));
		// System.getProperty returns null for a key the JVM does not define, and concatenation
		// turns that into the text null. For example, a missing patch level gives a value ending
		// in " null".
		props.setProperty("os_version",     System.getProperty("os.version")          + " " + System.getProperty("sun.os.patch.level"));
		props.setProperty("jvm_name",       System.getProperty("java.runtime.name")   + " " + System.getProperty("java.vm.vendor"));
		props.setProperty("jvm_version",    System.getProperty("java.runtime.version")+ " " + System.getProperty("java.vm.version"));
		props.setProperty("jvm_profile",    System.getProperty("java.specification.name")+ " " + System.getProperty("java.specification.version"));
		
		// Defaults are set first, so a failed lookup below, or an address with no matching
		// interface, still leaves a readable value.
		props.setProperty("connection_interface", "Unknown");
		props.setProperty("connection_ip", "Unknown");
		try {
			InetAddress addr = InetAddress.getLocalHost();
			// Set before the interface lookup, so the address is kept even if getByInetAddress
			// throws.
			props.setProperty("connection_ip", addr.getHostAddress());
			NetworkInterface net = NetworkInterface.getByInetAddress(addr);
			if (net != null) {
				props.setProperty("connection_interface", net.getName() + " " + net.getDisplayName() + " (" + addr.getHostAddress() + ")");
			}
		}
		catch (Exception e) {
			s_logger.warn("Error while getting current IP address", e);
		}
		
		// Fixed coordinates used for every profile, passed with an altitude of zero.
		double lat = 46.369079;
		double lng = 13.076729;
		String available_processors = Integer.toString(Runtime.getRuntime().availableProcessors());
		// totalMemory is the JVM's current heap size in bytes, not the machine's physical memory.
		String totalMemory = Long.toString(Runtime.getRuntime().totalMemory());


		return new EdcDeviceProfile(
				getUptime(),
				props.getProperty("display_name"), 
				props.getProperty("model_name"), 
				props.getProperty("model_id"), 
				props.getProperty("part_number"), 
				props.getProperty("serial_number"), 
				props.getProperty("firmware_version"), 
				props.getProperty("bios_version"), 
				props.getProperty("os"), 
				props.getProperty("os_version"), 
				props.getProperty("jvm_name"),
				props.getProperty("jvm_version"),
				props.getProperty("jvm_profile"),
				props.getProperty("connection_interface"), 
				props.getProperty("connection_ip"), 
				lat, lng, 
				0.0, // altitude
				available_processors,
				totalMemory,
				System.getProperty("os.arch"),
				System.getProperty("org.osgi.framework.vendor"),
				System.getProperty("org.osgi.framework.version")
		);
	}
	
	/**
	 * Reads the first field of /proc/uptime, seconds since boot as a decimal, and truncates it to
	 * whole seconds. For example, "3521.74 1234.56" gives "3521". Any failure, such as a missing
	 * file, a null line or no space in the line, yields "-1".
	 */
	private String getUptime() {
		File file = new File("/proc/uptime");
		try (BufferedReader br = new BufferedReader(new FileReader(file))) {
			String line = br.readLine();
			
			long uptime = (long)Double.parseDouble(line.substring(0, line.indexOf(" ")));
			return Long.toString(uptime);
		}
		catch (Exception e) {
			return "-1";
		}
	}
}
