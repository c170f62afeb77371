/*
 * Describes one terminal that the session interface can add, update and query. It holds the
 * terminal's identity, call settings, credentials and occupancy fields, exposed through plain
 * getters and setters that store values as given. Many fields start with defaults so a new
 * Terminal carries them before any setter runs, and toString renders every field.
 */
package cn.com.fentalor.vcm.domain;

public class Terminal {

	/**
	 * Unlike uuid, id is an Integer with no default, so it stays null on a new object until setId
	 * is called.
	 */
	private Integer id;
	private String uuid;
	private String name;
	/**
	 * orgId and meetingGroupId both default to 1, so getOrgId and getMeetingGroupId return 1
	 * unless a setter changes them.
	 */
	private Integer orgId = 1; 
	private Integer meetingGroupId = 1;
	private String terminalModel;
	/**
	 * Defaults to "SIP", the same default Call uses for its callType.
	 */
	private String terminalCallType = "SIP";
	private String terminalCallAddress;
	/**
	 * Starts at 0, while meetingRoomStatus has no default and reads null until set.
	 */
	private Integer status = 0;
	private Integer meetingRoomStatus;
	/**
	 * Holds a meeting UUID as a String; it has no default and is null until setOccupyMeetingUuid
	 * runs.
	 */
	private String occupyMeetingUuid;
	/**
	 * Kept as the string "0", not an Integer or boolean, unlike the numeric status and type fields
	 * beside it.
	 */
	private String isMeetingRoom = "0";
	private Integer type = 0;
	/**
	 * bandWidth and boradUsed both start at 0; the Integer type still lets a setter store null.
	 */
	private Integer bandWidth = 0;
	private Integer boradUsed = 0;
	private String terminalUsername;
	private String terminalPassword;
	private String alias;
	private String address;
	
	public String getTerminalUsername() {
		return terminalUsername;
	}
	public void setTerminalUsername(String terminalUsername) {
		this.terminalUsername = terminalUsername;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public Integer getId() {
		return id;
	}
	public String getUuid() {
		return uuid;
	}
	public String getName() {
		return name;
	}
	public Integer getOrgId() {
		return orgId;
	}
	public Integer getMeetingGroupId() {
		return meetingGroupId;
	}
	public String getTerminalModel() {
		return terminalModel;
	}
	public String getTerminalCallType() {
		return terminalCallType;
	}
	public String getTerminalCallAddress() {
		return terminalCallAddress;
	}
	public Integer getStatus() {
		return status;
	}
	public Integer getMeetingRoomStatus() {
		return meetingRoomStatus;
	}
	public String getOccupyMeetingUuid() {
		return occupyMeetingUuid;
	}
	public String getIsMeetingRoom() {
		return isMeetingRoom;
	}
	public Integer getType() {
		return type;
	}
	public Integer getBandWidth() {
		return bandWidth;
	}
	public Integer getBoradUsed() {
		return boradUsed;
	}
	public String getTerminalPassword() {
		return terminalPassword;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrgId(Integer orgId) {
		this.orgId = orgId;
	}
	public void setMeetingGroupId(Integer meetingGroupId) {
		this.meetingGroupId = meetingGroupId;
	}
	public void setTerminalModel(String terminalModel) {
		this.terminalModel = terminalModel;
	}
	public void setTerminalCallType(String terminalCallType) {
		this.terminalCallType = terminalCallType;
	}
	public void setTerminalCallAddress(String terminalCallAddress) {
		this.terminalCallAddress = terminalCallAddress;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public void setMeetingRoomStatus(Integer meetingRoomStatus) {
		this.meetingRoomStatus = meetingRoomStatus;
	}
	public void setOccupyMeetingUuid(String occupyMeetingUuid) {
		this.occupyMeetingUuid = occupyMeetingUuid;
	}
	public void setIsMeetingRoom(String isMeetingRoom) {
		this.isMeetingRoom = isMeetingRoom;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public void setBandWidth(Integer bandWidth) {
		this.bandWidth = bandWidth;
	}
	public void setBoradUsed(Integer boradUsed) {
		this.boradUsed = boradUsed;
	}
	public void setTerminalPassword(String terminalPassword) {
		this.terminalPassword = terminalPassword;
	}
	@Override
	public String toString() {
		// Concatenates all nineteen fields in declaration order; any null field prints as the text
		// null.
		return "Terminal [id=" + id + ", uuid=" + uuid + ", name=" + name + ", orgId=" + orgId + ", meetingGroupId="
				+ meetingGroupId + ", terminalModel=" + terminalModel + ", terminalCallType=" + terminalCallType
				+ ", terminalCallAddress=" + terminalCallAddress + ", status=" + status + ", meetingRoomStatus="
				+ meetingRoomStatus + ", occupyMeetingUuid=" + occupyMeetingUuid + ", isMeetingRoom=" + isMeetingRoom
				+ ", type=" + type + ", bandWidth=" + bandWidth + ", boradUsed=" + boradUsed + ", terminalUsername="
				+ terminalUsername + ", terminalPassword=" + terminalPassword + ", alias=" + alias + ", address="
				+ address + "]";
	}

}
