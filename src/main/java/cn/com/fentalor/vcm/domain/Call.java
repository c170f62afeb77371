/*
 * Holds the settings for one call placed into a meeting: the meeting's UUID, the dialled address,
 * call type, bandwidth, layout and audio flags. They are read and written only through plain
 * getters and setters with no checks. It is the type taken by the session interface's callTerminal
 * method.
 */
package cn.com.fentalor.vcm.domain;

public class Call {
	private String meetingUuid;
	private String dialIp;
	
	/**
	 * Defaults to "SIP", so a call built without setCallType still carries a type; every other
	 * field stays null until its setter runs.
	 */
	private String callType = "SIP";
	
	private Integer bandWidth;
	private Integer cpLayout;
	private String isAudioMute;
	private Integer important;

	private String audioRxMutedRemotely;
	
	public String getAudioRxMutedRemotely() {
		return audioRxMutedRemotely;
	}
	public void setAudioRxMutedRemotely(String audioRxMutedRemotely) {
		this.audioRxMutedRemotely = audioRxMutedRemotely;
	}
	public String getMeetingUuid() {
		return meetingUuid;
	}
	public String getDialIp() {
		return dialIp;
	}
	public String getCallType() {
		return callType;
	}
	public Integer getBandWidth() {
		return bandWidth;
	}
	public Integer getCpLayout() {
		return cpLayout;
	}
	public String getIsAudioMute() {
		return isAudioMute;
	}
	public void setMeetingUuid(String meetingUuid) {
		this.meetingUuid = meetingUuid;
	}
	public void setDialIp(String dialIp) {
		this.dialIp = dialIp;
	}
	public void setCallType(String callType) {
		this.callType = callType;
	}
	public void setBandWidth(Integer bandWidth) {
		this.bandWidth = bandWidth;
	}
	public void setCpLayout(Integer cpLayout) {
		this.cpLayout = cpLayout;
	}
	public void setIsAudioMute(String isAudioMute) {
		this.isAudioMute = isAudioMute;
	}
	public Integer getImportant() {
		return important;
	}
	public void setImportant(Integer important) {
		this.important = important;
	}
	
	
}
