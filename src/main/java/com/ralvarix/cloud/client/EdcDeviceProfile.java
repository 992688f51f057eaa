/*
 * Holds a fixed set of descriptive values for one device, set through a constructor and read back
 * through getters that return them unchanged. The shorter constructor forwards to the full one
 * with null for the last five values, so every field is assigned in one place. Only the display
 * name and model name can change after construction, through their setters. No value is checked,
 * parsed or converted on the way in or out.
 */
package com.ralvarix.cloud.client;

/**
 * What a device says of itself in its birth certificate: its identity, its software, its
 * connection and where it is. Any value may be null.
 */
public class EdcDeviceProfile
{
	private String m_uptime;
	private String m_displayName;
	private String m_modelName;
	private String m_modelId;
	private String m_partNumber;
	private String m_serialNumber;
	private String m_firmwareVersion;
	private String m_biosVersion;
	private String m_os;
	private String m_osVersion;
	private String m_jvmName;
	private String m_jvmVersion;
	private String m_jvmProfile;
	private String m_connectionInterface;
	private String m_connectionIp;
	/**
	 * Boxed Double rather than double, so an unknown position stays null instead of reading as
	 * 0.0; the getters return the same object, so callers must check for null before unboxing.
	 */
	private Double m_latitude;
	private Double m_longitude;
	private Double m_altitude;
	private String m_availableProcessors;
	private String m_totalMemory;
	private String m_osArch;
	private String m_osgiFramework;
	private String m_osgiFrameworkVersion;

	/**
	 * Without the device resources and framework values, which stay null.
	 */
	public EdcDeviceProfile(String uptime, String displayName, String modelName, String modelId,
			String partNumber, String serialNumber, String firmwareVersion, String biosVersion,
			String os, String osVersion, String jvmName, String jvmVersion, String jvmProfile,
			String connectionInterface, String connectionIp,
			Double latitude, Double longitude, Double altitude) {
		// Arguments are forwarded in the full constructor's parameter order. Since most parameters
		// are Strings, swapping two of them still compiles and silently stores a value in the
		// wrong field, so keep both lists aligned when adding one.
		this(uptime, displayName, modelName, modelId, partNumber, serialNumber, firmwareVersion,
				biosVersion, os, osVersion, jvmName, jvmVersion, jvmProfile, connectionInterface,
				connectionIp, latitude, longitude, altitude, null, null, null, null, null);
	}

	public EdcDeviceProfile(String uptime, String displayName, String modelName, String modelId,
			String partNumber, String serialNumber, String firmwareVersion, String biosVersion,
			String os, String osVersion, String jvmName, String jvmVersion, String jvmProfile,
			String connectionInterface, String connectionIp,
			Double latitude, Double longitude, Double altitude,
			String availableProcessors, String totalMemory, String osArch, String osgiFramework,
			String osgiFrameworkVersion) {
		// Each field takes its parameter of the same position with no defaulting, so a null
		// argument leaves that value null.
		m_uptime = uptime;
		m_displayName = displayName;
		m_modelName = modelName;
		m_modelId = modelId;
		m_partNumber = partNumber;
		m_serialNumber = serialNumber;
		m_firmwareVersion = firmwareVersion;
		m_biosVersion = biosVersion;
		m_os = os;
		m_osVersion = osVersion;
		m_jvmName = jvmName;
		m_jvmVersion = jvmVersion;
		m_jvmProfile = jvmProfile;
		m_connectionInterface = connectionInterface;
		m_connectionIp = connectionIp;
		m_latitude = latitude;
		m_longitude = longitude;
		m_altitude = altitude;
		m_availableProcessors = availableProcessors;
		m_totalMemory = totalMemory;
		m_osArch = osArch;
		m_osgiFramework = osgiFramework;
		m_osgiFrameworkVersion = osgiFrameworkVersion;
	}

	public String getUptime() {
		return m_uptime;
	}

	public String getDisplayName() {
		return m_displayName;
	}

	/**
	 * This and setModelName are the only setters, so these two values alone can change after
	 * construction; any other change needs a new profile.
	 */
	public void setDisplayName(String displayName) {
		m_displayName = displayName;
	}

	public String getModelName() {
		return m_modelName;
	}

	public void setModelName(String modelName) {
		m_modelName = modelName;
	}

	public String getModelId() {
		return m_modelId;
	}

	public String getPartNumber() {
		return m_partNumber;
	}

	public String getSerialNumber() {
		return m_serialNumber;
	}

	public String getFirmwareVersion() {
		return m_firmwareVersion;
	}

	public String getBiosVersion() {
		return m_biosVersion;
	}

	public String getOs() {
		return m_os;
	}

	public String getOsVersion() {
		return m_osVersion;
	}

	public String getJvmName() {
		return m_jvmName;
	}

	public String getJvmVersion() {
		return m_jvmVersion;
	}

	public String getJvmProfile() {
		return m_jvmProfile;
	}

	public String getConnectionInterface() {
		return m_connectionInterface;
	}

	public String getConnectionIp() {
		return m_connectionIp;
	}

	public Double getLatitude() {
		return m_latitude;
	}

	public Double getLongitude() {
		return m_longitude;
	}

	public Double getAltitude() {
		return m_altitude;
	}

	/**
	 * Processor count and total memory are kept as text, not numbers, so their unit and format are
	 * whatever the builder of the profile passed in.
	 */
	public String getAvailableProcessors() {
		return m_availableProcessors;
	}

	public String getTotalMemory() {
		return m_totalMemory;
	}

	public String getOsArch() {
		return m_osArch;
	}

	public String getOsgiFramework() {
		return m_osgiFramework;
	}

	public String getOsgiFrameworkVersion() {
		return m_osgiFrameworkVersion;
	}
}
