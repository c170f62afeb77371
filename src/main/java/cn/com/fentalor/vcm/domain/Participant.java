package cn.com.fentalor.vcm.domain;

/**
 * A meeting's participant, returned by ISession.queryParticipants. status is "PAR_CONNECTED" or
 * "PAR_DISCONNECTED".
 */
public class Participant {

	private String uuid;
	private String address;
	private String status;

	public String getUuid() {
		return uuid;
	}
	public String getAddress() {
		return address;
	}
	public String getStatus() {
		return status;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
