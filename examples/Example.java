/*
 * Runs the library once, start to finish, against the server and account named in vcm.properties.
 * It creates a meeting, adds a terminal and calls that terminal's address into the meeting. It
 * then lists the participants, starts and stops a recording and lists the recorded videos. Finally
 * it ends the meeting and logs out. Each step prints the value its ISession call returns.
 */
import cn.com.fentalor.vcm.domain.Call;
import cn.com.fentalor.vcm.domain.Meeting;
import cn.com.fentalor.vcm.domain.Participant;
import cn.com.fentalor.vcm.domain.Terminal;
import cn.com.fentalor.vcm.domain.Video;
import cn.com.fentalor.vcm.session.ISession;
import cn.com.fentalor.vcm.session.Session;

/**
 * The library in use: a meeting, a terminal called into it, and a recording of it. The server and
 * account come from vcm.properties. Run: java -cp 'target/classes:target/dependency/*' examples/Example.java
 */
public class Example {

	public static void main(String[] args) throws Exception {
		ISession session = new Session();

		Meeting meeting = new Meeting();
		meeting.setName("周例会");
		// The returned uuid is what ties the later call, recording, video query and removal to
		// this meeting.
		String meetingUuid = session.createConference(meeting);
		System.out.println("meeting uuid: " + meetingUuid);

		Terminal terminal = new Terminal();
		terminal.setName("一号会议室");
		terminal.setTerminalCallAddress("127.0.0.21");
		System.out.println("terminal added: " + session.addTerminal(terminal));

		Call call = new Call();
		call.setMeetingUuid(meetingUuid);
		// The dialled address is read back from the terminal just added, so the call targets the
		// same address that was stored.
		call.setDialIp(terminal.getTerminalCallAddress());
		System.out.println("terminal called: " + session.callTerminal(call));
		for (Participant participant : session.queryParticipants(meetingUuid)) {
			System.out.println("participant " + participant.getAddress() + ": " + participant.getStatus());
		}

		System.out.println("recording started: " + session.recordingStart(meetingUuid));
		System.out.println("recording stopped: " + session.recordingStop(meetingUuid));
		for (Video video : session.queryRecordVideoURL(meetingUuid)) {
			System.out.println("recording of " + video.getName() + ": " + video.getRecordAddress());
		}

		System.out.println("meeting ended: " + session.removeConference(meetingUuid));
		System.out.println("logged out: " + session.logout());
	}
}
