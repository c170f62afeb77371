/*
 * Holds one video's details: its id, name, file, record address, a MeetingTag, and the UUID and
 * start time of its meeting. All of them are set and read through getters and setters with no
 * checks. It is the element type of the list that queryRecordVideoURL returns.
 */
package cn.com.fentalor.vcm.domain;

import java.util.Date;

public class Video {

	/**
	 * id is a String here, whereas Terminal uses an Integer id.
	 */
	private String id;
	private String name;
	private String meetingUuid;
	private MeetingTag meetingTag;
	private String file;
	private String recordAddress;
	private Date meetingStartTime;
	
	
	public Date getMeetingStartTime() {
		return meetingStartTime;
	}
	public void setMeetingStartTime(Date meetingStartTime) {
		this.meetingStartTime = meetingStartTime;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getMeetingUuid() {
		return meetingUuid;
	}
	public String getFile() {
		return file;
	}
	public String getRecordAddress() {
		return recordAddress;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setMeetingUuid(String meetingUuid) {
		this.meetingUuid = meetingUuid;
	}
	public MeetingTag getMeetingTag() {
		return meetingTag;
	}
	public void setMeetingTag(MeetingTag meetingTag) {
		this.meetingTag = meetingTag;
	}
	public void setFile(String file) {
		this.file = file;
	}
	public void setRecordAddress(String recordAddress) {
		this.recordAddress = recordAddress;
	}
	
}
