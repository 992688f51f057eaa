/**
 * Puts this package's JAXB types in one namespace, qualifying both elements and attributes.
 */
@XmlSchema(namespace = "http://vendor.example/edc/2.0", elementFormDefault = XmlNsForm.QUALIFIED, attributeFormDefault = XmlNsForm.QUALIFIED)
package com.ralvarix.cloud.message;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
