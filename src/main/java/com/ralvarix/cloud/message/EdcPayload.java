package com.ralvarix.cloud.message;

import com.ralvarix.cloud.message.xml.EdcMetric;
import com.ralvarix.cloud.message.xml.EdcMetricsMapType;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The message that travels between a device and the cloud: a timestamp, a position, named metrics
 * and an opaque body, each optional.
 * <p>
 * On the wire it is a protobuf message, written and read here with the protobuf runtime:
 * <pre>
 * message EdcPayload {
 *   optional int64 timestamp = 1;                  // milliseconds since the epoch
 *   optional EdcPosition position = 2;
 *   repeated EdcMetric metric = 5000;
 *   optional bytes body = 5001;
 *   message EdcMetric {
 *     required string name = 1;
 *     required ValueType type = 2;                 // STRING, INT64, INT32, DOUBLE, FLOAT, BOOL, BYTES
 *     optional double double_value = 3;  optional int64 long_value = 4;
 *     optional int32 int_value = 5;      optional bool bool_value = 6;
 *     optional string string_value = 7;  optional float float_value = 8;
 *     optional bytes bytes_value = 9;
 *   }
 *   message EdcPosition {
 *     optional double latitude = 1;  optional double longitude = 2;  optional double altitude = 3;
 *     optional double heading = 4;   optional double precision = 5;  optional double speed = 6;
 *     optional int32 satellites = 7; optional int32 status = 8;      optional int64 timestamp = 9;
 *   }
 * }
 * </pre>
 * In XML its metrics are listed as metric elements of name, type and value.
 */
@XmlRootElement(name = "payload")
@XmlAccessorType(XmlAccessType.NONE)
public class EdcPayload
{
	/**
	 * The metric types, numbered on the wire and named in XML. The first four are numbered as the
	 * value types of EdcConfigurationProto.
	 */
	private enum ValueType {
		STRING(String.class), INT64(Long.class), INT32(Integer.class), DOUBLE(Double.class),
		FLOAT(Float.class), BOOL(Boolean.class), BYTES(byte[].class);

		private final Class<?> m_valueClass;

		ValueType(Class<?> valueClass) {
			m_valueClass = valueClass;
		}

		static ValueType of(Object value) {
			for (ValueType type : values()) {
				if (type.m_valueClass.isInstance(value)) {
					return type;
				}
			}
			throw new IllegalArgumentException(new EdcInvalidMetricTypeException(value.getClass().getName()));
		}

		String toText(Object value) {
			return (this == BYTES) ? Base64.getEncoder().encodeToString((byte[]) value) : value.toString();
		}

		Object fromText(String text) {
			switch (this) {
			case INT64:  return Long.valueOf(text);
			case INT32:  return Integer.valueOf(text);
			case DOUBLE: return Double.valueOf(text);
			case FLOAT:  return Float.valueOf(text);
			case BOOL:   return Boolean.valueOf(text);
			case BYTES:  return Base64.getDecoder().decode(text);
			default:     return text;
			}
		}
	}

	@XmlElement(name = "sentOn")
	private Date m_timestamp;

	@XmlElement(name = "position")
	private EdcPosition m_position;

	private Map<String, Object> m_metrics = new LinkedHashMap<String, Object>();

	@XmlElement(name = "body")
	private byte[] m_body;

	public EdcPayload() {
	}

	/**
	 * The value is a Float, Integer, Double, Long, String, Boolean or byte[]; any other type is
	 * refused with an IllegalArgumentException caused by an EdcInvalidMetricTypeException.
	 */
	public void addMetric(String name, Object value) {
		ValueType.of(value);
		m_metrics.put(name, value);
	}

	public Object getMetric(String name) {
		return m_metrics.get(name);
	}

	public void removeMetric(String name) {
		m_metrics.remove(name);
	}

	/**
	 * A copy of the names, in the order the metrics were added, so a caller may remove metrics
	 * while it loops over them.
	 */
	public Set<String> metricNames() {
		return new LinkedHashSet<String>(m_metrics.keySet());
	}

	public byte[] getBody() {
		return m_body;
	}

	public void setBody(byte[] body) {
		m_body = body;
	}

	public Date getTimestamp() {
		return m_timestamp;
	}

	public void setTimestamp(Date timestamp) {
		m_timestamp = timestamp;
	}

	public EdcPosition getPosition() {
		return m_position;
	}

	public void setPosition(EdcPosition position) {
		m_position = position;
	}

	public byte[] toByteArray() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			CodedOutputStream out = CodedOutputStream.newInstance(bytes);
			if (m_timestamp != null) {
				out.writeInt64(1, m_timestamp.getTime());
			}
			if (m_position != null) {
				out.writeBytes(2, ByteString.copyFrom(positionToByteArray(m_position)));
			}
			for (Map.Entry<String, Object> metric : m_metrics.entrySet()) {
				out.writeBytes(5000, ByteString.copyFrom(metricToByteArray(metric.getKey(), metric.getValue())));
			}
			if (m_body != null) {
				out.writeBytes(5001, ByteString.copyFrom(m_body));
			}
			out.flush();
			return bytes.toByteArray();
		}
		catch (IOException e) {
			// a byte array stream does not fail
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Bytes that are not an EdcPayload, a field unknown to it among them, end in an
	 * EdcInvalidMessageException.
	 */
	public static EdcPayload buildFromByteArray(byte[] bytes) throws IOException, EdcInvalidMessageException {
		EdcPayload payload = new EdcPayload();
		try {
			CodedInputStream in = CodedInputStream.newInstance(bytes);
			// A tag is the field number shifted left by three, or'ed with the wire type: 0 varint,
			// 1 fixed 64 bits, 2 length-delimited, 5 fixed 32 bits.
			for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
				switch (tag) {
				case 1 << 3 | 0:    payload.m_timestamp = new Date(in.readInt64()); break;
				case 2 << 3 | 2:    payload.m_position = positionFromByteArray(in.readBytes()); break;
				case 5000 << 3 | 2: payload.readMetric(in.readBytes()); break;
				case 5001 << 3 | 2: payload.m_body = in.readBytes().toByteArray(); break;
				default:            throw unknownField(tag);
				}
			}
		}
		catch (InvalidProtocolBufferException e) {
			throw new EdcInvalidMessageException(e);
		}
		catch (EdcInvalidMetricTypeException e) {
			throw new EdcInvalidMessageException(e);
		}
		return payload;
	}

	private static InvalidProtocolBufferException unknownField(int tag) {
		return new InvalidProtocolBufferException("Unknown field " + (tag >>> 3) + " of wire type " + (tag & 7));
	}

	private static byte[] metricToByteArray(String name, Object value) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		CodedOutputStream out = CodedOutputStream.newInstance(bytes);
		ValueType type = ValueType.of(value);
		out.writeString(1, name);
		out.writeEnum(2, type.ordinal());
		switch (type) {
		case DOUBLE: out.writeDouble(3, (Double) value); break;
		case INT64:  out.writeInt64(4, (Long) value); break;
		case INT32:  out.writeInt32(5, (Integer) value); break;
		case BOOL:   out.writeBool(6, (Boolean) value); break;
		case STRING: out.writeString(7, (String) value); break;
		case FLOAT:  out.writeFloat(8, (Float) value); break;
		case BYTES:  out.writeBytes(9, ByteString.copyFrom((byte[]) value)); break;
		}
		out.flush();
		return bytes.toByteArray();
	}

	private void readMetric(ByteString bytes) throws IOException, EdcInvalidMetricTypeException {
		CodedInputStream in = bytes.newCodedInput();
		String name = null;
		int type = -1;
		Object value = null;
		for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
			switch (tag) {
			case 1 << 3 | 2: name = in.readString(); break;
			case 2 << 3 | 0: type = in.readEnum(); break;
			case 3 << 3 | 1: value = in.readDouble(); break;
			case 4 << 3 | 0: value = in.readInt64(); break;
			case 5 << 3 | 0: value = in.readInt32(); break;
			case 6 << 3 | 0: value = in.readBool(); break;
			case 7 << 3 | 2: value = in.readString(); break;
			case 8 << 3 | 5: value = in.readFloat(); break;
			case 9 << 3 | 2: value = in.readBytes().toByteArray(); break;
			default:         throw unknownField(tag);
			}
		}
		if (type < 0 || type >= ValueType.values().length) {
			throw new EdcInvalidMetricTypeException(type);
		}
		if (name == null || value == null || ValueType.of(value) != ValueType.values()[type]) {
			throw new InvalidProtocolBufferException("Metric " + name + " lacks its name or a value of its type");
		}
		m_metrics.put(name, value);
	}

	private static byte[] positionToByteArray(EdcPosition position) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		CodedOutputStream out = CodedOutputStream.newInstance(bytes);
		Double[] doubles = { position.getLatitude(), position.getLongitude(), position.getAltitude(),
				position.getHeading(), position.getPrecision(), position.getSpeed() };
		for (int i = 0; i < doubles.length; i++) {
			if (doubles[i] != null) {
				out.writeDouble(i + 1, doubles[i]);
			}
		}
		if (position.getSatellites() != null) {
			out.writeInt32(7, position.getSatellites());
		}
		if (position.getStatus() != null) {
			out.writeInt32(8, position.getStatus());
		}
		if (position.getTimestamp() != null) {
			out.writeInt64(9, position.getTimestamp().getTime());
		}
		out.flush();
		return bytes.toByteArray();
	}

	private static EdcPosition positionFromByteArray(ByteString bytes) throws IOException {
		CodedInputStream in = bytes.newCodedInput();
		EdcPosition position = new EdcPosition();
		for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
			switch (tag) {
			case 1 << 3 | 1: position.setLatitude(in.readDouble()); break;
			case 2 << 3 | 1: position.setLongitude(in.readDouble()); break;
			case 3 << 3 | 1: position.setAltitude(in.readDouble()); break;
			case 4 << 3 | 1: position.setHeading(in.readDouble()); break;
			case 5 << 3 | 1: position.setPrecision(in.readDouble()); break;
			case 6 << 3 | 1: position.setSpeed(in.readDouble()); break;
			case 7 << 3 | 0: position.setSatellites(in.readInt32()); break;
			case 8 << 3 | 0: position.setStatus(in.readInt32()); break;
			case 9 << 3 | 0: position.setTimestamp(new Date(in.readInt64())); break;
			default:         throw unknownField(tag);
			}
		}
		return position;
	}

	/** The metrics as JAXB writes and reads them. */
	@XmlElement(name = "metrics")
	private EdcMetricsMapType getMetricsMap() {
		EdcMetricsMapType metricsMap = new EdcMetricsMapType();
		for (Map.Entry<String, Object> entry : m_metrics.entrySet()) {
			ValueType type = ValueType.of(entry.getValue());
			EdcMetric metric = new EdcMetric();
			metric.name = entry.getKey();
			metric.type = type.name();
			metric.value = type.toText(entry.getValue());
			metricsMap.metrics.add(metric);
		}
		return metricsMap;
	}

	@SuppressWarnings("unused")
	private void setMetricsMap(EdcMetricsMapType metricsMap) {
		m_metrics.clear();
		for (EdcMetric metric : metricsMap.metrics) {
			m_metrics.put(metric.name, ValueType.valueOf(metric.type).fromText(metric.value));
		}
	}
}
