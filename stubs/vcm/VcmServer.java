/*
 * Stand-in for the VCM server, which can't be had here: not the real server. It keeps meetings,
 * terminals, participants and recordings in memory and answers the paths that Session and
 * SessionFactory call, as shared/vcm-api.md describes them.
 */
package vcm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in VCM server on the JDK's HttpServer, listening on the loopback address. Start:
 * java -cp 'target/dependency/*' stubs/vcm/VcmServer.java &lt;port&gt; &lt;username&gt; &lt;password&gt;
 */
public class VcmServer {

	private static final String COOKIE = "JSESSIONID";

	private final String username;
	private final String password;
	private final Set<String> sessions = new HashSet<String>();
	private final Map<String, JSONObject> meetings = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> terminals = new LinkedHashMap<String, JSONObject>();
	// the participants of each meeting, by meeting uuid
	private final Map<String, List<JSONObject>> participants = new HashMap<String, List<JSONObject>>();
	private final List<JSONObject> records = new ArrayList<JSONObject>();
	private int terminalId;

	private VcmServer(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("VCM stand-in listening on port " + server.getAddress().getPort());
	}

	/**
	 * Starts a stand-in on the port (0 for a free one) that logs in only this user name and password.
	 */
	public static HttpServer start(int port, String username, String password) throws IOException {
		final VcmServer vcm = new VcmServer(username, password);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/syvcm/", vcm::handle);
		server.start();
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/syvcm/".length());
		String[] parts = path.split("/", 3);
		String route = parts.length > 1 ? parts[0] + "/" + parts[1] : path;
		String body = read(exchange.getRequestBody());
		JSONObject reply;
		if (route.equals("login")) {
			reply = login(JSON.parseObject(body), exchange);
		} else if (!sessions.contains(sessionOf(exchange))) {
			reply = reply("401", "not logged in", null);
		} else if (route.equals("clearSession")) {
			sessions.remove(sessionOf(exchange));
			reply = reply("200", "success", null);
		} else {
			String host = exchange.getRequestHeaders().getFirst("Host");
			reply = answer(route, parts.length > 2 ? parts[2] : null, body, host);
		}
		if (reply.get("data") == null) {
			boolean list = route.equals("meeting/query") || route.equals("meeting/queryActiveRecordingAndStreamingPorts")
					|| route.equals("meetingRoom/queryMeetingRoom") || route.equals("participant/queryAll")
					|| route.equals("record/query");
			reply.put("data", list ? new JSONArray() : new JSONObject());
		}
		byte[] bytes = reply.toJSONString().getBytes("utf-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private JSONObject login(JSONObject credentials, HttpExchange exchange) {
		if (credentials == null || !username.equals(credentials.getString("username"))
				|| !password.equals(credentials.getString("password"))) {
			return reply("401", "wrong user name or password", null);
		}
		String session = UUID.randomUUID().toString();
		sessions.add(session);
		exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session + "; Path=/");
		return reply("200", "success", null);
	}

	private JSONObject answer(String route, String arg, String body, String host) {
		switch (route) {
		case "meeting/foreverOrNowMeeting":
			return createMeeting(JSON.parseObject(body));
		case "meeting/query":
			JSONArray found = new JSONArray();
			for (JSONObject meeting : meetings.values()) {
				if (meeting.getString("status").equals(arg)) {
					found.add(meeting);
				}
			}
			return reply("200", "success", found);
		case "meetingRoom/add":
			return addTerminal(JSON.parseObject(body));
		case "meetingRoom/update":
			return updateTerminal(JSON.parseObject(body));
		case "meetingRoom/delete":
			return deleteTerminals(body);
		case "meetingRoom/queryMeetingRoom":
			String id = JSON.parseObject(body).getString("meetingRoomId");
			JSONArray rooms = new JSONArray();
			for (JSONObject terminal : terminals.values()) {
				if (blank(id) || id.equals(terminal.getString("uuid"))) {
					rooms.add(terminal);
				}
			}
			return reply("200", "success", rooms);
		case "participant/dial":
			return dial(JSON.parseObject(body));
		case "participant/call":
			return call(JSON.parseObject(body));
		case "participant/queryAll":
			String meetingUuid = JSON.parseObject(body).getString("meetingUuid");
			List<JSONObject> list = participants.get(meetingUuid);
			return list == null ? reply("404", "no meeting " + meetingUuid, null) : reply("200", "success", list);
		case "record/query":
			String uuids = JSON.parseObject(body).getString("uuids");
			List<String> wanted = Arrays.asList(uuids == null ? new String[0] : uuids.split(","));
			JSONArray videos = new JSONArray();
			for (JSONObject video : records) {
				if (wanted.contains(video.getString("meetingUuid"))) {
					videos.add(video);
				}
			}
			return reply("200", "success", videos);
		case "meeting/queryActiveRecordingAndStreamingPorts":
			int recording = 0;
			int live = 0;
			for (JSONObject meeting : meetings.values()) {
				recording += "1".equals(meeting.getString("recording")) ? 1 : 0;
				live += "1".equals(meeting.getString("streamStatus")) ? 1 : 0;
			}
			JSONObject port = new JSONObject();
			port.put("port1", "\"recordCount\":" + recording + ",\"streamCount\":" + live);
			JSONArray ports = new JSONArray();
			ports.add(port);
			return reply("200", "success", ports);
		}
		// the remaining paths name a meeting
		JSONObject meeting = meetings.get(arg);
		if (meeting == null) {
			return reply("404", "no meeting " + arg, null);
		}
		boolean ongoing = "ONGOING".equals(meeting.getString("status"));
		switch (route) {
		case "meeting/queryByUuid":
			return reply("200", "success", meeting);
		case "meeting/end":
			if (!ongoing) {
				return reply("400", "meeting is not ongoing", null);
			}
			meeting.put("status", "ENDED");
			meeting.put("recording", "0");
			meeting.put("streamStatus", "0");
			return reply("200", "success", null);
		case "streaming/start":
			return toggle(meeting, "streamStatus", ongoing, "1");
		case "streaming/stop":
			return toggle(meeting, "streamStatus", true, "0");
		case "meeting/recordingStart":
			JSONObject reply = toggle(meeting, "recording", ongoing, "1");
			if (reply.getString("status").equals("200")) {
				String recordId = String.valueOf(records.size() + 1);
				JSONObject video = new JSONObject();
				video.put("id", recordId);
				video.put("name", meeting.getString("name"));
				video.put("meetingUuid", arg);
				video.put("file", "record-" + recordId + ".mp4");
				video.put("recordAddress", "http://" + host + "/records/record-" + recordId + ".mp4");
				video.put("meetingStartTime", meeting.get("startTime"));
				records.add(video);
			}
			return reply;
		case "meeting/recordingStop":
			return toggle(meeting, "recording", true, "0");
		default:
			return reply("404", "no such path", null);
		}
	}

	/**
	 * Sets the meeting's flag to value: 400 when it holds that value already, or when allowed is false.
	 */
	private JSONObject toggle(JSONObject meeting, String flag, boolean allowed, String value) {
		String now = "1".equals(meeting.getString(flag)) ? "1" : "0";
		if (!allowed || now.equals(value)) {
			return reply("400", flag + " is " + now + ", meeting " + meeting.getString("status"), null);
		}
		meeting.put(flag, value);
		return reply("200", "success", null);
	}

	private JSONObject createMeeting(JSONObject meeting) {
		if (blank(meeting.getString("name"))) {
			return reply("400", "name is blank", null);
		}
		String uuid = UUID.randomUUID().toString();
		meeting.put("uuid", uuid);
		meeting.put("status", "ONGOING");
		// a meeting given no start time starts now
		if (meeting.get("startTime") == null) {
			meeting.put("startTime", new Date());
		}
		meetings.put(uuid, meeting);
		participants.put(uuid, new ArrayList<JSONObject>());
		JSONObject data = new JSONObject();
		data.put("uuid", uuid);
		return reply("200", "success", data);
	}

	private JSONObject addTerminal(JSONObject terminal) {
		if (blank(terminal.getString("name")) || blank(terminal.getString("terminalCallAddress"))) {
			return reply("400", "name or terminalCallAddress is blank", null);
		}
		if (blank(terminal.getString("uuid"))) {
			terminal.put("uuid", UUID.randomUUID().toString());
		}
		terminal.put("id", ++terminalId);
		terminals.put(terminal.getString("uuid"), terminal);
		return reply("200", "success", null);
	}

	private JSONObject updateTerminal(JSONObject changes) {
		JSONObject terminal = terminals.get(changes.getString("uuid"));
		if (terminal == null) {
			return reply("404", "no terminal " + changes.getString("uuid"), null);
		}
		Object id = terminal.get("id");
		terminal.putAll(changes);
		terminal.put("id", id);
		return reply("200", "success", null);
	}

	private JSONObject deleteTerminals(String body) {
		JSONArray uuids;
		try {
			uuids = JSON.parseArray(body);
		} catch (JSONException e) {
			uuids = null;
		}
		if (uuids == null) {
			return reply("400", "the body is not a JSON array of terminal uuids", null);
		}
		for (Object uuid : uuids) {
			if (!terminals.containsKey(uuid)) {
				return reply("404", "no terminal " + uuid, null);
			}
		}
		terminals.keySet().removeAll(uuids);
		return reply("200", "success", null);
	}

	private JSONObject dial(JSONObject call) {
		String meetingUuid = call.getString("meetingUuid");
		JSONObject meeting = meetings.get(meetingUuid);
		if (meeting == null) {
			return reply("404", "no meeting " + meetingUuid, null);
		}
		if (!"ONGOING".equals(meeting.getString("status"))) {
			return reply("400", "meeting is not ongoing", null);
		}
		if (blank(call.getString("dialIp"))) {
			return reply("400", "dialIp is blank", null);
		}
		JSONObject participant = new JSONObject();
		participant.put("uuid", UUID.randomUUID().toString());
		participant.put("address", call.getString("dialIp"));
		participants.get(meetingUuid).add(participant);
		return connect(participant);
	}

	private JSONObject call(JSONObject op) {
		String uuid = op.getString("participantId");
		for (List<JSONObject> list : participants.values()) {
			for (JSONObject participant : list) {
				if (participant.getString("uuid").equals(uuid)) {
					return "on".equals(op.getString("op")) ? connect(participant) : reply("400", "op must be on", null);
				}
			}
		}
		return reply("404", "no participant " + uuid, null);
	}

	/**
	 * Connects the participant when a stored terminal has its address, else leaves it disconnected.
	 */
	private JSONObject connect(JSONObject participant) {
		String address = participant.getString("address");
		for (JSONObject terminal : terminals.values()) {
			if (address.equals(terminal.getString("terminalCallAddress"))) {
				participant.put("status", "PAR_CONNECTED");
				return reply("200", "success", null);
			}
		}
		participant.put("status", "PAR_DISCONNECTED");
		return reply("404", "no terminal answers at " + address, null);
	}

	private static String sessionOf(HttpExchange exchange) {
		String cookies = exchange.getRequestHeaders().getFirst("Cookie");
		for (String cookie : cookies == null ? new String[0] : cookies.split(";")) {
			if (cookie.trim().startsWith(COOKIE + "=")) {
				return cookie.trim().substring(COOKIE.length() + 1);
			}
		}
		return null;
	}

	private static boolean blank(String text) {
		return text == null || text.trim().isEmpty();
	}

	private static JSONObject reply(String status, String message, Object data) {
		JSONObject reply = new JSONObject();
		reply.put("status", status);
		reply.put("message", message);
		reply.put("data", data);
		return reply;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toString("utf-8");
	}
}
