package com.ralvarix.cloud.message;

import java.util.Date;

/**
 * Where a device is: latitude and longitude in degrees, altitude in metres, heading, precision,
 * speed, the number of satellites seen, a status and the time of the fix. Any of them may be null.
 */
public class EdcPosition
{
	private Double m_latitude;
	private Double m_longitude;
	private Double m_altitude;
	private Double m_heading;
	private Double m_precision;
	private Double m_speed;
	private Integer m_satellites;
	private Integer m_status;
	private Date m_timestamp;

	public EdcPosition() {
	}

	public Double getLatitude() {
		return m_latitude;
	}

	public void setLatitude(Double latitude) {
		m_latitude = latitude;
	}

	public Double getLongitude() {
		return m_longitude;
	}

	public void setLongitude(Double longitude) {
		m_longitude = longitude;
	}

	public Double getAltitude() {
		return m_altitude;
	}

	public void setAltitude(Double altitude) {
		m_altitude = altitude;
	}

	public Double getHeading() {
		return m_heading;
	}

	public void setHeading(Double heading) {
		m_heading = heading;
	}

	public Double getPrecision() {
		return m_precision;
	}

	public void setPrecision(Double precision) {
		m_precision = precision;
	}

	public Double getSpeed() {
		return m_speed;
	}

	public void setSpeed(Double speed) {
		m_speed = speed;
	}

	public Integer getSatellites() {
		return m_satellites;
	}

	public void setSatellites(Integer satellites) {
		m_satellites = satellites;
	}

	public Integer getStatus() {
		return m_status;
	}

	public void setStatus(Integer status) {
		m_status = status;
	}

	public Date getTimestamp() {
		return m_timestamp;
	}

	public void setTimestamp(Date timestamp) {
		m_timestamp = timestamp;
	}
}
