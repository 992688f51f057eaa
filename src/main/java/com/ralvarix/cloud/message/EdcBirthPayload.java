package com.ralvarix.cloud.message;

/**
 * The birth certificate a device publishes once connected: the values of its profile, each as a
 * string metric named as the key of the device properties, leaving out the null ones.
 */
public class EdcBirthPayload extends EdcPayload
{
	private static final String[] METRIC_NAMES = {
		"uptime", "display_name", "model_name", "model_id", "part_number", "serial_number",
		"firmware_version", "bios_version", "os", "os_version", "jvm_name", "jvm_version",
		"jvm_profile", "connection_interface", "connection_ip", "reserved1", "reserved2",
		"available_processors", "total_memory", "os_arch", "osgi_framework", "osgi_framework_version"
	};

	/**
	 * reserved1 and reserved2 are two slots that the client always leaves null.
	 */
	public EdcBirthPayload(String uptime, String displayName, String modelName, String modelId,
			String partNumber, String serialNumber, String firmwareVersion, String biosVersion,
			String os, String osVersion, String jvmName, String jvmVersion, String jvmProfile,
			String connectionInterface, String connectionIp, String reserved1, String reserved2,
			String availableProcessors, String totalMemory, String osArch, String osgiFramework,
			String osgiFrameworkVersion) {
		addMetrics(this, METRIC_NAMES, new String[] { uptime, displayName, modelName, modelId,
				partNumber, serialNumber, firmwareVersion, biosVersion, os, osVersion, jvmName,
				jvmVersion, jvmProfile, connectionInterface, connectionIp, reserved1, reserved2,
				availableProcessors, totalMemory, osArch, osgiFramework, osgiFrameworkVersion });
	}

	/** Adds each value that is not null under the name at its index. */
	static void addMetrics(EdcPayload payload, String[] names, String[] values) {
		for (int i = 0; i < names.length; i++) {
			if (values[i] != null) {
				payload.addMetric(names[i], values[i]);
			}
		}
	}
}
