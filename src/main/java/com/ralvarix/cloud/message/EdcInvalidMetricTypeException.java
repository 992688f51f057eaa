/*
 * Checked exception holding either a numeric type ordinal or a class name; each constructor sets
 * one and leaves the other at 0 or null.
 */
package com.ralvarix.cloud.message;

public class EdcInvalidMetricTypeException extends Exception {
	private static final long serialVersionUID = 2030908612099893963L;

	private int m_type;
	private String m_className;

	public EdcInvalidMetricTypeException(int type) {
		m_type = type;
	}
	public EdcInvalidMetricTypeException(String className) {
		m_className = className;
	}

	public int getValueTypeOrdinal() {
		return m_type;
	}
	public String getValueTypeClassName() {
		return m_className;
	}
}
