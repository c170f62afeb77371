package cn.com.fentalor.vcm.session;

import cn.com.fentalor.vcm.domain.Call;
import cn.com.fentalor.vcm.domain.Meeting;
import cn.com.fentalor.vcm.domain.Participant;
import cn.com.fentalor.vcm.domain.RecordAndLivePorts;
import cn.com.fentalor.vcm.domain.Terminal;
import cn.com.fentalor.vcm.domain.Video;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

/**
 * Operations against the conference service. Most take a meeting or terminal uuid, while
 * queryConferenceList takes the status of the meetings to list.
 */
public interface ISession {
	public String createConference(Meeting meeting);

	public boolean removeConference(String meetingUuid);

	public List<Meeting> queryConferenceList(String status);

	public Meeting queryConferenceForOne(String meetingUuid);

	public boolean addTerminal(Terminal terminal);

	public boolean deleteTerminal(String terminalUuids);

	public boolean updateTerminal(Terminal terminal);

	public List<Terminal> queryTerminal(String terminalUuid);

	public List<Participant> queryParticipants(String meetingUuid);

	public boolean callTerminal(Call call);

	public List<Video> queryRecordVideoURL(String meetingUuids);

	/**
	 * This is the only method here that declares checked exceptions, so its callers must handle
	 * ClientProtocolException and IOException.
	 */
	public boolean logout() throws ClientProtocolException, IOException;
	
	public boolean startLive(String meetingUuid);

	public boolean stopLive(String meetingUuid);
	
	public List<RecordAndLivePorts> queryRecordAndLivePorts();

	public boolean recordingStart(String meetingUuid);

	public boolean recordingStop(String meetingUuid);

}
