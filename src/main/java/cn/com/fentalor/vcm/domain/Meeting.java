/*
 * Carries one conference's data to and from the session interface, which creates, lists and
 * fetches meetings with it, through getters and setters that store values as given. Several fields
 * start with defaults so a freshly built Meeting has values for them before any setter runs. The
 * rest, including uuid, name and startTime, are null until set.
 */
package cn.com.fentalor.vcm.domain;

import java.util.Date;

public class Meeting {

	private String uuid; 
	/**
	 * Starts at 1, while band_width and is_foreverOrNow start at 0; being Integer wrappers, any of
	 * them can still be set back to null.
	 */
	private Integer mode = 1;
	private String name;
	private String password;
	private String numericId;
	private String description;
	private Integer band_width = 0;
	private Integer is_foreverOrNow=0;
	/**
	 * Held as the string "0", not a number or boolean; record is a separate String field with no
	 * default, and neither setter touches the other.
	 */
	private String recording = "0";
	private String streamUrl;
	/**
	 * Starts as an empty string rather than null, so getMeetingRoomUuids returns "" until
	 * setMeetingRoomUuids is called.
	 */
	private String meetingRoomUuids = "";
	private Date startTime;
	private Integer durationSeconds;
	private String status;
	private String record;
	/**
	 * A String here, while Call keeps cpLayout as an Integer, so a value moved between the two
	 * needs converting.
	 */
	private String cpLayout;
	private String streamStatus;
	
	public String getMeetingRoomUuids() {
		return meetingRoomUuids;
	}
	public void setMeetingRoomUuids(String meetingRoomUuids) {
		this.meetingRoomUuids = meetingRoomUuids;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getNumericId() {
		return numericId;
	}
	public void setNumericId(String numericId) {
		this.numericId = numericId;
	}

	public Integer getMode() {
		return mode;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public void setMode(Integer mode) {
		this.mode = mode;
	}
	public void setIs_foreverOrNow(Integer is_foreverOrNow) {
		this.is_foreverOrNow = is_foreverOrNow;
	}

	public void setRecording(String recording) {
		this.recording = recording;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	public void setDurationSeconds(Integer durationSeconds) {
		this.durationSeconds = durationSeconds;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setRecord(String record) {
		this.record = record;
	}
	public void setCpLayout(String cpLayout) {
		this.cpLayout = cpLayout;
	}
	public void setStreamStatus(String streamStatus) {
		this.streamStatus = streamStatus;
	}
	public Integer getIs_foreverOrNow() {
		return is_foreverOrNow;
	}
	public String getStreamStatus() {
		return streamStatus;
	}
	public String getUuid() {
		return uuid;
	}
	public String getName() {
		return name;
	}
	public String getPassword() {
		return password;
	}
	public Integer getBand_width() {
		return band_width;
	}
	public String getRecording() {
		return recording;
	}
	public String getStreamUrl() {
		return streamUrl;
	}
	public Date getStartTime() {
		return startTime;
	}
	public Integer getDurationSeconds() {
		return durationSeconds;
	}
	public String getStatus() {
		return status;
	}
	public String getRecord() {
		return record;
	}
	public String getCpLayout() {
		return cpLayout;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setBand_width(Integer band_width) {
		this.band_width = band_width;
	}

	public void setStreamUrl(String streamUrl) {
		this.streamUrl = streamUrl;
	}

}
