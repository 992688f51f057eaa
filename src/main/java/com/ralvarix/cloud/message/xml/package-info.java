/**
 * Same namespace and qualification as com.ralvarix.cloud.message, so both packages share one XML
 * namespace.
 */
@XmlSchema(namespace = "http://vendor.example/edc/2.0", elementFormDefault = XmlNsForm.QUALIFIED, attributeFormDefault = XmlNsForm.QUALIFIED)
package com.ralvarix.cloud.message.xml;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
