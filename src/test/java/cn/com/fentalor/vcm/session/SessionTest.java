/*
 * Checks each ISession call against a VcmServer that is started on a free loopback port before
 * every test and stopped after it. startServer points SessionFactory's static domain, username and
 * password at that server so Session's requests reach it. The helpers build a Meeting, Terminal or
 * Call and send it, and most tests then read the result back through the query methods. Those
 * checks rely on state the server keeps between requests within one test. Some tests replace the
 * server or change the password to check the null, false or empty values Session is expected to
 * give on failure.
 */
package cn.com.fentalor.vcm.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.fentalor.vcm.domain.Call;
import cn.com.fentalor.vcm.domain.Meeting;
import cn.com.fentalor.vcm.domain.Participant;
import cn.com.fentalor.vcm.domain.RecordAndLivePorts;
import cn.com.fentalor.vcm.domain.Terminal;
import cn.com.fentalor.vcm.domain.Video;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import vcm.VcmServer;

/**
 * Drives Session against a fresh stand-in VCM server (stubs/vcm) for each test.
 */
public class SessionTest {

	/**
	 * Reassigned by replyWith, so stopServer always stops whichever server is current.
	 */
	private HttpServer server;
	/**
	 * JUnit 4 builds a new test instance for every test method, so each test has its own Session.
	 */
	private final ISession session = new Session();

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system choose a free port, and the server accepts only the tester/secret
		// login set just below.
		server = VcmServer.start(0, "tester", "secret");
		SessionFactory.domain = "localhost:" + server.getAddress().getPort();
		// These static fields are reset for every test because aWrongPasswordGivesTheFailureValues
		// leaves the password as "wrong".
		SessionFactory.username = "tester";
		SessionFactory.password = "secret";
	}

	@After
	public void stopServer() {
		// A delay of 0 stops the server at once, without waiting for open exchanges.
		server.stop(0);
	}

	/** Puts in the stand-in's place a server that answers every request, the login too, with body. */
	private void replyWith(String body) throws IOException {
		// The first server is stopped before its replacement is bound, so only one server is
		// listening afterwards.
		server.stop(0);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// The context "/" matches every path, so the login and every API call get the same body
		// with HTTP 200. The status inside the body is therefore the only failure signal.
		server.createContext("/", exchange -> {
			// The content length is the UTF-8 byte count rather than the character count, because
			// the bodies may hold Chinese text. Each Chinese character takes three bytes.
			byte[] bytes = body.getBytes("utf-8");
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		// Only domain moves to the new port; username and password stay as startServer set them.
		SessionFactory.domain = "localhost:" + server.getAddress().getPort();
	}

	private String meeting(String name) {
		Meeting meeting = new Meeting();
		meeting.setName(name);
		// Returns whatever createConference gives, which the tests expect to be the new meeting's
		// uuid or null on failure.
		return session.createConference(meeting);
	}

	private void terminal(String uuid, String name, String address) {
		Terminal terminal = new Terminal();
		terminal.setUuid(uuid);
		terminal.setName(name);
		terminal.setTerminalCallAddress(address);
		// Asserting here makes a refused add fail the test during setup. A null uuid makes the
		// server generate one.
		assertTrue(session.addTerminal(terminal));
	}

	private boolean call(String meetingUuid, String address) {
		Call call = new Call();
		call.setMeetingUuid(meetingUuid);
		call.setDialIp(address);
		// Returns the result without asserting, because some tests expect a call to an address
		// that no terminal has to fail.
		return session.callTerminal(call);
	}

	@Test
	public void createConferenceReturnsTheNewMeetingsUuid() {
		String uuid = meeting("周例会");
		assertNotNull(uuid);
		// Reading the name back by uuid means a Chinese name that does not survive the UTF-8
		// request and reply fails the test here.
		assertEquals("周例会", session.queryConferenceForOne(uuid).getName());
	}

	@Test
	public void removeConferenceEndsTheMeeting() {
		String uuid = meeting("a");
		assertTrue(session.removeConference(uuid));
		// An ended meeting can still be fetched by uuid; ending it only sets status to ENDED and
		// clears its recording and stream flags.
		assertEquals("ENDED", session.queryConferenceForOne(uuid).getStatus());
	}

	@Test
	public void queryConferenceListFiltersByStatus() {
		String ongoing = meeting("a");
		String ended = meeting("b");
		// Ending b moves it from the ONGOING list to the ENDED list, because the server matches
		// the status text exactly.
		session.removeConference(ended);
		List<Meeting> list = session.queryConferenceList("ONGOING");
		assertEquals(1, list.size());
		assertEquals(ongoing, list.get(0).getUuid());
		assertEquals(ended, session.queryConferenceList("ENDED").get(0).getUuid());
	}

	@Test
	public void queryConferenceForOneReturnsTheMeetingsFields() {
		Meeting meeting = new Meeting();
		meeting.setName("a");
		meeting.setDescription("季度总结");
		meeting.setBand_width(2048);
		String uuid = session.createConference(meeting);
		Meeting found = session.queryConferenceForOne(uuid);
		assertEquals(uuid, found.getUuid());
		assertEquals("季度总结", found.getDescription());
		// Integer.valueOf makes both arguments objects, so the Object overload of assertEquals
		// compares them.
		assertEquals(Integer.valueOf(2048), found.getBand_width());
		assertEquals("ONGOING", found.getStatus());
	}

	@Test
	public void addTerminalStoresItWithAnIdAndUuid() {
		// The first terminal a fresh server stores gets id 1, because the counter starts at 0 and
		// is incremented before use.
		terminal(null, "一号会议室", "sip:room1");
		// A null or empty meetingRoomId counts as blank on the server, which then lists every
		// terminal.
		List<Terminal> terminals = session.queryTerminal(null);
		assertEquals(1, terminals.size());
		assertEquals("一号会议室", terminals.get(0).getName());
		assertEquals(Integer.valueOf(1), terminals.get(0).getId());
		assertNotNull(terminals.get(0).getUuid());
	}

	@Test
	public void updateTerminalChangesItsFields() {
		terminal("t1", "a", "sip:room1");
		Terminal terminal = new Terminal();
		terminal.setUuid("t1");
		terminal.setName("b");
		terminal.setTerminalCallAddress("sip:room2");
		// The server merges the sent fields into the stored terminal and then restores the old id,
		// so id stays 1.
		assertTrue(session.updateTerminal(terminal));
		Terminal found = session.queryTerminal("t1").get(0);
		assertEquals("b", found.getName());
		assertEquals("sip:room2", found.getTerminalCallAddress());
		assertEquals(Integer.valueOf(1), found.getId());
	}

	@Test
	public void deleteTerminalRemovesTheListedOnes() {
		terminal("t1", "a", "sip:room1");
		terminal("t2", "b", "sip:room2");
		// The argument is JSON array text. The server checks that every listed uuid exists before
		// removing any, so a single unknown uuid would remove nothing.
		assertTrue(session.deleteTerminal("[\"t1\"]"));
		List<Terminal> left = session.queryTerminal("");
		assertEquals(1, left.size());
		assertEquals("t2", left.get(0).getUuid());
	}

	@Test
	public void queryTerminalFindsOneByUuid() {
		terminal("t1", "a", "sip:room1");
		terminal("t2", "b", "sip:room2");
		List<Terminal> found = session.queryTerminal("t2");
		assertEquals(1, found.size());
		assertEquals("b", found.get(0).getName());
	}

	@Test
	public void queryParticipantsListsTheCalledAddresses() {
		String uuid = meeting("a");
		terminal("t1", "a", "sip:room1");
		call(uuid, "sip:room1");
		// No terminal has sip:nobody, so this participant is still added but left
		// PAR_DISCONNECTED. Participants are listed in the order they were dialled.
		call(uuid, "sip:nobody");
		List<Participant> participants = session.queryParticipants(uuid);
		assertEquals(2, participants.size());
		assertEquals("sip:room1", participants.get(0).getAddress());
		assertEquals("PAR_CONNECTED", participants.get(0).getStatus());
		assertEquals("PAR_DISCONNECTED", participants.get(1).getStatus());
	}

	@Test
	public void callTerminalConnectsIt() {
		String uuid = meeting("a");
		// The terminal must exist before the call, since a participant connects only when a stored
		// terminal has the dialled address.
		terminal("t1", "a", "sip:room1");
		assertTrue(call(uuid, "sip:room1"));
		assertEquals("PAR_CONNECTED", session.queryParticipants(uuid).get(0).getStatus());
	}

	@Test
	public void startLiveAndStopLiveSetTheStreamStatus() {
		String uuid = meeting("a");
		// streamStatus is the string "1" while live and "0" after stop. Starting a second time
		// would get 400, because the flag already holds "1".
		assertTrue(session.startLive(uuid));
		assertEquals("1", session.queryConferenceForOne(uuid).getStreamStatus());
		assertTrue(session.stopLive(uuid));
		assertEquals("0", session.queryConferenceForOne(uuid).getStreamStatus());
	}

	@Test
	public void recordingStartAndStopSetTheRecordingFlag() {
		String uuid = meeting("a");
		// On success the server also stores a video record for this meeting, which
		// queryRecordVideoURL lists later.
		assertTrue(session.recordingStart(uuid));
		assertEquals("1", session.queryConferenceForOne(uuid).getRecording());
		assertTrue(session.recordingStop(uuid));
		assertEquals("0", session.queryConferenceForOne(uuid).getRecording());
	}

	@Test
	public void queryRecordVideoURLListsTheMeetingsRecordings() {
		String uuid = meeting("周例会");
		String other = meeting("b");
		session.recordingStart(uuid);
		// The second meeting's recording has to be filtered out of the query by the first
		// meeting's uuid.
		session.recordingStart(other);
		List<Video> videos = session.queryRecordVideoURL(uuid);
		assertEquals(1, videos.size());
		assertEquals("周例会", videos.get(0).getName());
		assertEquals(uuid, videos.get(0).getMeetingUuid());
		// The server builds the record address from the request's Host header, so it begins with
		// the host:port the test set as domain.
		assertTrue(videos.get(0).getRecordAddress().startsWith("http://" + SessionFactory.domain + "/"));
		// Two meetings are asked for at once as a comma-separated uuid list, giving one video
		// each.
		assertEquals(2, session.queryRecordVideoURL(uuid + "," + other).size());
	}

	@Test
	public void queryRecordAndLivePortsCountsWhatIsRecordingAndLive() {
		String recorded = meeting("a");
		session.recordingStart(recorded);
		session.recordingStart(meeting("b"));
		// Meeting b adds a second recording and meeting c is only live, so the expected counts are
		// 2 recordings and 1 stream.
		session.startLive(meeting("c"));
		// The server answers with a single object whose only key, port1, holds the counts as text.
		// One RecordAndLivePorts named port1 is therefore expected.
		List<RecordAndLivePorts> ports = session.queryRecordAndLivePorts();
		assertEquals(1, ports.size());
		assertEquals("port1", ports.get(0).getName());
		assertEquals("2", ports.get(0).getRecordCount());
		assertEquals("1", ports.get(0).getStreamCount());
		// The counts come from the meetings' current flags rather than from stored videos, so
		// stopping one recording takes the record count from 2 to 1.
		session.recordingStop(recorded);
		assertEquals("1", session.queryRecordAndLivePorts().get(0).getRecordCount());
	}

	@Test
	public void logoutEndsTheSession() throws IOException {
		assertTrue(session.logout());
	}

	@Test
	public void aWrongPasswordGivesTheFailureValues() throws IOException {
		String uuid = meeting("a");
		// The server refuses this password with 401 and empty data, so the calls that follow are
		// expected to give null, false or empty results.
		SessionFactory.password = "wrong";
		assertNull(meeting("b"));
		assertFalse(session.removeConference(uuid));
		// A Meeting is still expected back, rather than null, so its missing uuid is what gets
		// checked.
		assertNull(session.queryConferenceForOne(uuid).getUuid());
		assertTrue(session.queryConferenceList("ONGOING").isEmpty());
		assertTrue(session.queryParticipants(uuid).isEmpty());
		// Unlike the list queries, which give empty lists, this one is expected to give null.
		assertNull(session.queryRecordAndLivePorts());
		assertFalse(session.logout());
	}

	@Test
	public void aBlankNameOrAnUnknownUuidIsRefused() {
		// The server refuses a blank name with 400 and an unknown meeting uuid with 404.
		assertNull(meeting(""));
		assertFalse(session.removeConference("no-such-uuid"));
		assertNull(session.queryConferenceForOne("no-such-uuid").getUuid());
	}

	@Test
	public void callTerminalRecallsTheDisconnectedParticipantOnceATerminalAnswers() {
		String uuid = meeting("a");
		// No terminal has this address yet, so the call fails but still leaves a disconnected
		// participant in the meeting.
		assertFalse(call(uuid, "sip:room1"));
		Participant disconnected = session.queryParticipants(uuid).get(0);
		assertEquals("PAR_DISCONNECTED", disconnected.getStatus());
		terminal("t1", "a", "sip:room1");
		// The server's participant/call path reconnects an existing participant by its uuid. The
		// test expects that participant to be reused rather than a second one being dialled, so
		// there is still one participant, with the same uuid, now connected.
		assertTrue(call(uuid, "sip:room1"));
		List<Participant> participants = session.queryParticipants(uuid);
		assertEquals(1, participants.size());
		assertEquals(disconnected.getUuid(), participants.get(0).getUuid());
		assertEquals("PAR_CONNECTED", participants.get(0).getStatus());
	}

	@Test
	public void aFailureReplyWithoutDataGivesTheFailureValues() throws IOException {
		// A failure status with no data key is expected to give null from both the single-object
		// and the list-style query.
		replyWith("{\"status\":\"500\",\"message\":\"服务器内部错误\"}");
		assertNull(meeting("a"));
		assertNull(session.queryRecordAndLivePorts());
	}

	@Test
	public void aReplyThatIsNotJsonOrHasNoStatusGivesTheFailureValue() throws IOException {
		// The login gets this same body, so status stays null after the JSONException. Then JSON
		// with data but no status follows; both cases are expected to give null.
		replyWith("<html><body>502 Bad Gateway</body></html>");
		assertNull(meeting("a"));
		replyWith("{\"message\":\"no status\",\"data\":{}}");
		assertNull(meeting("a"));
	}
}
