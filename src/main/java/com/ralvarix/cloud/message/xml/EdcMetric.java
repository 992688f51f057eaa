package com.ralvarix.cloud.message.xml;

/**
 * One metric in XML: its name, the name of its value type (STRING, INT64, INT32, DOUBLE, FLOAT,
 * BOOL or BYTES) and its value as text, base64 for BYTES.
 */
public class EdcMetric {
	public String name;
	public String type;
	public String value;
}
