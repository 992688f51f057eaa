/*
 * JAXB holder that writes its list as repeated metric elements; the list starts empty.
 */
package com.ralvarix.cloud.message.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class EdcMetricsMapType {
	@XmlElement(name="metric")
	public List<EdcMetric> metrics = new ArrayList<EdcMetric>();
}
