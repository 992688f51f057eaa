/*
 * Round-trips EdcPayload through its protobuf byte form and through JAXB XML, and checks that
 * every metric type, the timestamp, the body and the position come back unchanged. Further cases
 * check that bytes which are no payload, and metric values of an unsupported Java type, are
 * refused, with EdcInvalidMetricTypeException as the cause where one applies. They also check that
 * the birth and disconnect payloads turn only non-null arguments into metrics, and that a nested
 * configuration tree survives protobuf serialization. fullPayload builds the one fixture and
 * assertSamePayload is the shared comparison.
 */
package com.ralvarix.cloud.message;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvarix.cloud.message.protobuf.EdcConfigurationProto.EdcConfiguration;
import com.ralvarix.cloud.message.protobuf.EdcConfigurationProto.EdcConfiguration.EdcConfigurationNode;
import com.ralvarix.cloud.message.protobuf.EdcConfigurationProto.EdcConfiguration.EdcConfigurationProperty;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;
import java.util.List;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

class EdcPayloadTest {

    /**
     * Adds one metric of each Java type the payload accepts, so each round trip exercises every
     * value type; the long, 1L << 40 = 1099511627776, needs more than 32 bits and is the value the
     * XML test looks for.
     */
    private static EdcPayload fullPayload() {
        EdcPayload payload = new EdcPayload();
        payload.addMetric("float", 1.5f);
        payload.addMetric("integer", -7);
        payload.addMetric("double", 2.25);
        payload.addMetric("long", 1L << 40);
        payload.addMetric("string", "abc é");
        payload.addMetric("boolean", true);
        payload.addMetric("bytes", new byte[] { 0, 1, (byte) 0xFF });
        payload.setTimestamp(new Date(1765897200123L));
        EdcPosition position = new EdcPosition();
        position.setLatitude(46.369079);
        position.setLongitude(13.076729);
        position.setHeading(2.0);
        position.setSatellites(3);
        position.setTimestamp(new Date(1765897200000L));
        payload.setPosition(position);
        payload.setBody("body".getBytes());
        return payload;
    }

    /**
     * Compares metric names as lists, so a round trip must keep their order as well as their set.
     */
    private static void assertSamePayload(EdcPayload expected, EdcPayload actual) {
        assertEquals(List.copyOf(expected.metricNames()), List.copyOf(actual.metricNames()));
        for (String name : expected.metricNames()) {
            Object value = expected.getMetric(name);
            // Arrays only compare equal by identity, so byte values are checked element by
            // element.
            if (value instanceof byte[]) {
                assertArrayEquals((byte[]) value, (byte[]) actual.getMetric(name));
            } else {
                assertEquals(value, actual.getMetric(name), name);
            }
        }
        assertEquals(expected.getTimestamp(), actual.getTimestamp());
        assertArrayEquals(expected.getBody(), actual.getBody());
        EdcPosition position = actual.getPosition();
        assertEquals(46.369079, position.getLatitude());
        assertEquals(13.076729, position.getLongitude());
        // Altitude was never set in fullPayload, so it must come back as null rather than a
        // default of zero.
        assertNull(position.getAltitude());
        assertEquals(2.0, position.getHeading());
        assertEquals(3, position.getSatellites());
        assertEquals(expected.getPosition().getTimestamp(), position.getTimestamp());
    }

    @Test
    void goesToBytesAndBack() throws Exception {
        EdcPayload payload = fullPayload();
        assertSamePayload(payload, EdcPayload.buildFromByteArray(payload.toByteArray()));
    }

    @Test
    void goesToXmlAndBack() throws Exception {
        EdcPayload payload = fullPayload();
        JAXBContext context = JAXBContext.newInstance(EdcPayload.class);
        StringWriter xml = new StringWriter();
        context.createMarshaller().marshal(payload, xml);
        assertTrue(xml.toString().contains("<payload xmlns=\"http://vendor.example/edc/2.0\">"), xml.toString());
        // The long metric 1 << 40 must be written with type INT64 and its full decimal value,
        // which shows that the XML keeps 64-bit numbers.
        assertTrue(xml.toString().contains("<metric><name>long</name><type>INT64</type><value>1099511627776</value></metric>"));
        EdcPayload read = (EdcPayload) context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
        assertSamePayload(payload, read);
    }

    @Test
    void refusesWhatIsNotAPayloadAndAnUnknownMetricType() {
        // Plain text is not a valid payload encoding, so parsing must fail with the library's own
        // exception rather than a raw parser error.
        assertThrows(EdcInvalidMessageException.class, () -> EdcPayload.buildFromByteArray("hello world".getBytes()));
        // a metric of type 9, which is none
        byte[] unknownType = { (byte) 0xC2, (byte) 0xB8, 0x02, 7, 0x0A, 1, 'm', 0x10, 9, 0x28, 1 };
        EdcInvalidMessageException e = assertThrows(EdcInvalidMessageException.class,
                () -> EdcPayload.buildFromByteArray(unknownType));
        // The wrapped cause carries the offending ordinal, here 9, so a caller can report which
        // type was unknown.
        assertEquals(9, ((EdcInvalidMetricTypeException) e.getCause()).getValueTypeOrdinal());
        // A Date is not among the accepted metric types, so addMetric rejects it with
        // IllegalArgumentException wrapping the metric type exception.
        IllegalArgumentException added = assertThrows(IllegalArgumentException.class,
                () -> new EdcPayload().addMetric("date", new Date()));
        assertInstanceOf(EdcInvalidMetricTypeException.class, added.getCause());
    }

    @Test
    void birthAndDisconnectPayloadsLeaveOutWhatIsNull() {
        // Only five of the constructor's arguments are non-null, and exactly those five become
        // metrics, listed in the order they appear in the argument list.
        EdcBirthPayload birth = new EdcBirthPayload("12", "Device", null, null, null, null, null, null, "Linux",
                null, null, null, null, null, "10.0.0.1", null, null, "2", null, null, null, null);
        assertEquals(List.of("uptime", "display_name", "os", "connection_ip", "available_processors"),
                List.copyOf(birth.metricNames()));
        // Only the uptime argument is set, so the disconnect payload holds that single metric with
        // its string value unchanged.
        EdcDisconnectPayload disconnect = new EdcDisconnectPayload("99", null);
        assertEquals(List.of("uptime"), List.copyOf(disconnect.metricNames()));
        assertEquals("99", disconnect.getMetric("uptime"));
    }

    @Test
    void configurationTreeIsWrittenAndParsed() throws Exception {
        EdcConfigurationProperty property = EdcConfigurationProperty.newBuilder()
                .setName("port").setType(EdcConfigurationProperty.ValueType.INT32).setIntValue(1883).build();
        EdcConfigurationNode child = EdcConfigurationNode.newBuilder().setPath("broker/tls").build();
        EdcConfiguration configuration = EdcConfiguration.newBuilder().setTimestamp(42)
                .addConfigurationNode(EdcConfigurationNode.newBuilder().setPath("broker")
                        .addConfigurationProperty(property).addConfigurationNode(child))
                .build();
        // Parsing the serialized bytes checks that the child node nested under "broker" and its
        // INT32 property keep their place in the tree.
        EdcConfiguration parsed = EdcConfiguration.parseFrom(configuration.toByteArray());
        assertEquals(42, parsed.getTimestamp());
        EdcConfigurationNode node = parsed.getConfigurationNode(0);
        assertEquals("broker", node.getPath());
        assertEquals(1883, node.getConfigurationProperty(0).getIntValue());
        assertEquals("broker/tls", node.getConfigurationNode(0).getPath());
    }
}
