package cn.com.fentalor.vcm.session;

import cn.com.fentalor.vcm.domain.Call;
import cn.com.fentalor.vcm.domain.Meeting;
import cn.com.fentalor.vcm.domain.Participant;
import cn.com.fentalor.vcm.domain.RecordAndLivePorts;
import cn.com.fentalor.vcm.domain.Terminal;
import cn.com.fentalor.vcm.domain.Video;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;

/**
 * Client for the VCM HTTP API. Every public method logs in again through SessionFactory and builds
 * its own HttpClient around the returned cookie store. It then POSTs to a path under
 * SessionFactory.domain and reads a JSON envelope with "status", "message" and "data". Only a
 * status of "200" in that body counts as success. Any other status or none, a reply that is not
 * JSON, or an IOException, yields the method's default value, and results are reported on standard
 * output.
 */
public class Session implements ISession {

	/**
	 * 创建会议
	 * @param meeting
	 * @return
	 */
	@Override
	public String createConference(Meeting meeting) {
		String uuid = null;
		// 登陆VCM服务
		BasicCookieStore loginCookies = null;
		try {
			// If login throws, loginCookies stays null and the method still goes on to send its
			// request; the exception is only printed.
			loginCookies = new SessionFactory().login(
					SessionFactory.username,
					SessionFactory.password, 
					SessionFactory.domain);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// 创建请求对象
		CloseableHttpClient httpClient = HttpClients.custom()
				.setRetryHandler(SessionFactory.httpRequestRetryHandler)
				.setDefaultRequestConfig(SessionFactory.requestConfig)
				.setDefaultCookieStore(loginCookies)
				.build();
		// The meeting is created or started in one call. The returned uuid is what
		// removeConference, startLive, stopLive and queryConferenceForOne take.
		HttpPost httpPost = new HttpPost("http://" + SessionFactory.domain + "/syvcm/meeting/foreverOrNowMeeting");
		httpPost.addHeader("Content-Type", "application/json;charset=UTF-8");
		// 处理JSON格式数据
		String jsonString = JSON.toJSONString(meeting);
		try {
			StringEntity stringEntity = new StringEntity(jsonString, "utf-8");// 解决中文乱码问题
			// The Content-Type header added above is what goes on the wire. HttpClient copies the
			// entity's own content type only when the request has no Content-Type yet, so
			// "text/json" set here does not replace it.
			stringEntity.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
			stringEntity.setContentType("text/json");
			httpPost.setEntity(stringEntity);
			HttpResponse response = httpClient.execute(httpPost);
			// 打印请求响应状态
			System.out.println(response.getStatusLine().toString());
			// 获取响应结果
			String responseEntity = EntityUtils.toString(response.getEntity(),"utf-8");
			// 解析状态属性
			String status = JSON.parseObject(responseEntity).getString("status");
			// 解析消息属性
			String message = JSON.parseObject(responseEntity).getString("message");
			// 解析会议UUID值
			String data = JSON.parseObject(responseEntity).getString("data");
			// The uuid is read from "data" before status is checked, so this parse runs on failure
			// responses too; a reply without "data" leaves it null.
			String dataUuid = data == null ? null : JSON.parseObject(data).getString("uuid");
			//关闭httpClient的连接
			httpClient.close();
			// "200" is the "status" field of the JSON body, compared as a string. The HTTP status
			// line is only printed, never checked.
			if ("200".equals(status)) {
				System.out.println("开始会议成功！");
				// Prints a separator of 20 dashes after each result message. The same pattern
				// follows every result below.
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
				uuid = dataUuid;
			} else {
				System.out.println("开始会议失败，错误代码为：" + status);
				System.out.println("错误信息：" + message);
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		// Null unless the body reported "200"; otherwise the new meeting's uuid.
		return uuid;
	}

	/**
	 * 删除会议
	 * @param uuid
	 * @return
	 */
	@Override
	public boolean removeConference(String uuid) {
		boolean isTrue = false;
		// 登陆VCM服务
		BasicCookieStore loginCookies = null;
		try {
			loginCookies = new SessionFactory().login(SessionFactory.username,
					SessionFactory.password,
					SessionFactory.domain);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// 创建请求对象
		CloseableHttpClient httpClient = HttpClients.custom()
				.setRetryHandler(SessionFactory.httpRequestRetryHandler)
				.setDefaultRequestConfig(SessionFactory.requestConfig)
				.setDefaultCookieStore(loginCookies)
				.build();
		// The uuid is appended to the path as is, with no encoding, so it must be a valid path
		// segment.
		HttpPost httpPost = new HttpPost("http://" + SessionFactory.domain + "/syvcm/meeting/end/" + uuid);
		httpPost.addHeader("Content-Type", "application/json;charset=UTF-8");
		try {
			HttpResponse response = httpClient.execute(httpPost);
			// 打印请求响应状态
			System.out.println(response.getStatusLine().toString());
			// 获取响应结果
			String responseEntity = EntityUtils.toString(response.getEntity(),"utf-8");
			// 解析状态属性
			String status = JSON.parseObject(responseEntity).getString("status");
			// 解析消息属性
			String message = JSON.parseObject(responseEntity).getString("message");
			//关闭httpClient的连接
			httpClient.close();
			if ("200".equals(status)) {
				System.out.println("结束会议成功！");
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
				isTrue = true;
			} else {
				System.out.println("结束会议失败，错误代码为：" + status);
				System.out.println("错误信息：" + message);
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
				isTrue = false;
			}
			// Returns the same value as the fall-through return below; only an IOException or a
			// reply that is not JSON reaches that one, and then it is false.
			return isTrue;
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		return isTrue;
	}

	/**
	 * 查询所有的永久会议、立即会议列表
	 * @param status
	 * @return
	 */
	@Override
	public List<Meeting> queryConferenceList(String status) {
		// 登陆VCM服务
		BasicCookieStore loginCookies = null;
		try {
			loginCookies = new SessionFactory()
					.login(SessionFactory.username,
							SessionFactory.password, 
							SessionFactory.domain);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// 创建请求对象
		CloseableHttpClient httpClient = HttpClients.custom()
				.setRetryHandler(SessionFactory.httpRequestRetryHandler)
				.setDefaultRequestConfig(SessionFactory.requestConfig)
				.setDefaultCookieStore(loginCookies)
				.build();
		List<Meeting> returnList = new ArrayList<Meeting>();
		// This status is the meeting filter sent in the path. It is unrelated to responseStatus,
		// which is read from the reply.
		HttpPost httpPost = new HttpPost("http://" + SessionFactory.domain + "/syvcm/meeting/query/" + status);
		httpPost.addHeader("Content-Type", "application/json;charset=UTF-8");
		try {
			HttpResponse response = httpClient.execute(httpPost);
			// 打印请求响应状态
			System.out.println(response.getStatusLine().toString());
			// 获取响应结果
			String responseEntity = EntityUtils.toString(response.getEntity(), "utf-8");
			// 解析状态属性
			String responseStatus = JSON.parseObject(responseEntity).getString("status");
			// 解析消息属性
			String message = JSON.parseObject(responseEntity).getString("message");
			// 解析data属性
			String data = JSON.parseObject(responseEntity).getString("data");
			// 将data属性解析成Meeting对象集合
			List<Meeting> meetingList = JSONObject.parseArray(data, Meeting.class);
			//关闭httpClient的连接
			httpClient.close();
			if ("200".equals(responseStatus)) {
				System.out.println("会议列表查询成功！");
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
				returnList = meetingList;
			} else {
				System.out.println("会议列表查询失败，错误代码为：" + responseStatus);
				System.out.println("错误信息：" + message);
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		// Returns an empty list, never null, when the status is not "200" or an IOException
		// occurs.
		return returnList;
	}

	/**
	 * 删除终端
	 * @param ids
	 * @return
	 */
	@Override
	public boolean deleteTerminal(String ids) {
		boolean isTrue = false;
		// 登陆VCM服务
		BasicCookieStore loginCookies = null;
		try {
			loginCookies = new SessionFactory().login(
					SessionFactory.username,
					SessionFactory.password,
					SessionFactory.domain);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// 创建请求对象
		CloseableHttpClient httpClient = HttpClients.custom()
				.setRetryHandler(SessionFactory.httpRequestRetryHandler)
				.setDefaultRequestConfig(SessionFactory.requestConfig)
				.setDefaultCookieStore(loginCookies)
				.build();
		HttpPost httpPost = new HttpPost("http://" + SessionFactory.domain + "/syvcm/meetingRoom/delete");
		httpPost.addHeader("Content-Type", "application/json;charset=UTF-8");
		try {
			// The ids string is sent verbatim as the whole request body, so the caller must pass
			// the complete body text. No content type is set on the entity; only the header above
			// applies.
			StringEntity stringEntity = new StringEntity(ids, "utf-8");
			httpPost.setEntity(stringEntity);
			HttpResponse response = httpClient.execute(httpPost);
			// 打印请求响应状态
			System.out.println(response.getStatusLine().toString());
			// 获取响应结果
			String responseEntity = EntityUtils.toString(response.getEntity(), "utf-8");
			// 解析状态属性
			String status = JSON.parseObject(responseEntity).getString("status");
			// 解析消息属性
			String message = JSON.parseObject(responseEntity).getString("message");
			//关闭httpClient的连接
			httpClient.close();
			if ("200".equals(status)) {
				System.out.println("终端删除成功！");
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
				isTrue=true;
			} else {
				System.out.println("终端删除失败，错误代码为：" + status);
				System.out.println("错误信息：" + message);
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
				isTrue=false;
			}
			return isTrue;
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		return isTrue;
	}

	/**
	 * 修改终端
	 * @param terminal
	 * @return
	 */
	@Override
	public boolean updateTerminal(Terminal terminal) {
		boolean isTrue = false;
		// 登陆VCM服务
		BasicCookieStore loginCookies = null;
		try {
			loginCookies = new SessionFactory().login(
					SessionFactory.username,
					SessionFactory.password, 
					SessionFactory.domain);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// 创建请求对象
		CloseableHttpClient httpClient = HttpClients.custom()
				.setRetryHandler(SessionFactory.httpRequestRetryHandler)
				.setDefaultRequestConfig(SessionFactory.requestConfig)
				.setDefaultCookieStore(loginCookies)
				.build();
		HttpPost httpPost = new HttpPost("http://" + SessionFactory.domain + "/syvcm/meetingRoom/update");
		httpPost.addHeader("Content-Type", "application/json;charset=UTF-8");
		try {
			// The whole Terminal is serialized as the body.
			String js = JSON.toJSONString(terminal);
			StringEntity stringEntity = new StringEntity(js, "utf-8");// 解决中文乱码问题
			stringEntity.setContentType("text/json");
			httpPost.setEntity(stringEntity);
			HttpResponse response = httpClient.execute(httpPost);
			// 打印请求响应状态
			System.out.println(response.getStatusLine().toString());
			// 获取响应结果
			String responseEntity = EntityUtils.toString(response.getEntity(), "utf-8");
			// 解析状态属性
			String status = JSON.parseObject(responseEntity).getString("status");
			// 解析消息属性
			String message = JSON.parseObject(responseEntity).getString("message");
			//关闭httpClient的连接
			httpClient.close();
			if ("200".equals(status)) {
				System.out.println("终端修改成功！");
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
				isTrue=true;
			} else {
				System.out.println("终端修改失败，错误代码为：" + status);
				System.out.println("错误信息：" + message);
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
				isTrue=false;
			}
			return isTrue;
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		return isTrue;
	}

	/**
	 * 查询终端
	 * @param meetingRoomId
	 * @return
	 */
	@Override
	public List<Terminal> queryTerminal(String meetingRoomId) {
		// 登陆VCM服务
		BasicCookieStore loginCookies = null;
		try {
			loginCookies = new SessionFactory().login(
					SessionFactory.username,
					SessionFactory.password, 
					SessionFactory.domain);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// 创建请求对象
		CloseableHttpClient httpClient = HttpClients.custom()
				.setRetryHandler(SessionFactory.httpRequestRetryHandler)
				.setDefaultRequestConfig(SessionFactory.requestConfig)
				.setDefaultCookieStore(loginCookies)
				.build();
		List<Terminal> returnList = new ArrayList<Terminal>();
		HttpPost httpPost = new HttpPost("http://" + SessionFactory.domain + "/syvcm/meetingRoom/queryMeetingRoom");
		httpPost.addHeader("Content-Type", "application/json;charset=UTF-8");
		// 处理JSON格式数据
		try {
			JSONObject jsonObject = new JSONObject();
			// The body is a one-field object, for example {"meetingRoomId":"r1"}.
			jsonObject.put("meetingRoomId", meetingRoomId);
			StringEntity stringEntity = new StringEntity(jsonObject.toString(), "utf-8");// 解决中文乱码问题
			stringEntity.setContentType("text/json");
			// 把有效载荷放到请求对象中
			httpPost.setEntity(stringEntity);
			HttpResponse response = httpClient.execute(httpPost);
			// 打印请求响应状态
			System.out.println(response.getStatusLine().toString());
			// 获取响应结果
			String responseEntity = EntityUtils.toString(response.getEntity(), "utf-8");
			// 解析状态属性
			String status = JSON.parseObject(responseEntity).getString("status");
			// 解析消息属性
			String message = JSON.parseObject(responseEntity).getString("message");
			// 解析data属性
			String terminalsData = JSON.parseObject(responseEntity).getString("data");
			// 将data属性解析成Terminal对象集合
			List<Terminal> terminals = JSONObject.parseArray(terminalsData, Terminal.class);
			//关闭httpClient的连接
			httpClient.close();
			if ("200".equals(status)) {
				System.out.println("终端查找成功！");
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
				returnList = terminals;
			} else {
				System.out.println("终端查找失败，错误代码为：" + status);
				System.out.println("错误信息：" + message);
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		return returnList;
	}

	/**
	 * 呼叫终端
	 * @param call
	 */
	@Override
	public boolean callTerminal(Call call) {
		// A call first looks for an existing participant with this dial address. queryParticipants
		// returns an empty list on any failure, and then the dial branch below is taken.
		List<Participant> queryParticipants = queryParticipants(call.getMeetingUuid());

		boolean isTrue = false;
		boolean isRun = false;
		for (Participant participant : queryParticipants) {
			// Only a participant whose address equals dialIp and whose status is
			// "PAR_DISCONNECTED" is re-called. A connected participant with the same address falls
			// through to a new dial.
			if(participant.getAddress().equals(call.getDialIp()) && participant.getStatus().equals("PAR_DISCONNECTED")) {
				// Set before the request is sent. If this request throws an IOException or its reply
				// is not JSON, the loop moves on to later participants and the dial branch is still
				// skipped.
				isRun = true;
				// 登陆VCM服务
				BasicCookieStore loginCookies = null;
				try {
					loginCookies = new SessionFactory().login(
							SessionFactory.username,
							SessionFactory.password, 
							SessionFactory.domain);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				// 创建请求对象
				CloseableHttpClient httpClient = HttpClients.custom()
						.setRetryHandler(SessionFactory.httpRequestRetryHandler)
						.setDefaultRequestConfig(SessionFactory.requestConfig)
						.setDefaultCookieStore(loginCookies)
						.build();
				HttpPost httpPost = new HttpPost("http://" + SessionFactory.domain + "/syvcm/participant/call");
				httpPost.addHeader("Content-Type", "application/json;charset=utf-8");
				try {
					HashMap<String, String> callMap = new HashMap<String, String>();
					// "op" set to "on" turns the call on for an existing participant. The
					// participant is identified by its uuid, not by its address.
					callMap.put("op", "on");
					callMap.put("participantId", participant.getUuid());
					String jsonString = JSON.toJSONString(callMap);
					StringEntity stringEntity = new StringEntity(jsonString, "utf-8");
					stringEntity.setContentType("text/json");
					httpPost.setEntity(stringEntity);
					HttpResponse response = httpClient.execute(httpPost);
					// 打印请求响应状态
					System.out.println(response.getStatusLine().toString());
					// 获取响应结果
					String responseEntity = EntityUtils.toString(response.getEntity(),"utf-8");
					// 解析状态属性
					String status = JSON.parseObject(responseEntity).getString("status");
					// 解析消息属性
					String message = JSON.parseObject(responseEntity).getString("message");
					//关闭httpClient的连接
					httpClient.close();
					if ("200".equals(status)) {
						System.out.println("呼叫终端成功！");
						for (int i = 0; i < 20; i++) {
							System.out.print("-");
						}
						System.out.println();
						isTrue=true;
					} else {
						System.out.println("呼叫终端失败，错误代码为：" + status);
						System.out.println("错误信息：" + message);
						for (int i = 0; i < 20; i++) {
							System.out.print("-");
						}
						System.out.println();
						isTrue=false;
					}
					// Returns on the first matching participant whose reply was read, so at most
					// one participant is re-called.
					return isTrue;
				} catch (IOException | JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// A new dial is sent only when no disconnected participant with this address was found.
		if(!isRun) {
			// 登陆VCM服务
			BasicCookieStore loginCookies = null;
			try {
				loginCookies = new SessionFactory().login(
						SessionFactory.username,
						SessionFactory.password, 
						SessionFactory.domain);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// 创建请求对象
			CloseableHttpClient httpClient = HttpClients.custom()
					.setRetryHandler(SessionFactory.httpRequestRetryHandler)
					.setDefaultRequestConfig(SessionFactory.requestConfig)
					.setDefaultCookieStore(loginCookies)
					.build();
			HttpPost httpPost = new HttpPost("http://" + SessionFactory.domain + "/syvcm/participant/dial");
			httpPost.addHeader("Content-Type", "application/json;charset=utf-8");
			// 处理JSON格式数据
			try {
				// The whole Call object becomes the dial body.
				String js = JSON.toJSONString(call);
				StringEntity stringEntity = new StringEntity(js, "utf-8");// 解决中文乱码问题
				stringEntity.setContentType("text/json");
				httpPost.setEntity(stringEntity);
				HttpResponse response = httpClient.execute(httpPost);
				// 打印请求响应状态
				System.out.println(response.getStatusLine().toString());
				// 获取响应结果
				String responseEntity = EntityUtils.toString(response.getEntity(),"utf-8");
				// 解析状态属性
				String status = JSON.parseObject(responseEntity).getString("status");
				// 解析消息属性
				String message = JSON.parseObject(responseEntity).getString("message");
				//关闭httpClient的连接
				httpClient.close();
				if ("200".equals(status)) {
					System.out.println("呼叫终端成功！");
					for (int i = 0; i < 20; i++) {
						System.out.print("-");
					}
					System.out.println();
					isTrue=true;
				} else {
					System.out.println("呼叫终端失败，错误代码为：" + status);
					System.out.println("错误信息：" + message);
					for (int i = 0; i < 20; i++) {
						System.out.print("-");
					}
					System.out.println();
					isTrue=false;
				}
				return isTrue;
			} catch (IOException | JSONException e) {
				e.printStackTrace();
			}
		}
		// Reached only when every request attempt ended in an IOException or a reply that is not
		// JSON, so the result is false.
		return isTrue;
	}
	
	/**
	 * 会话注销
	 * @return
	 */
	@Override
	public boolean logout() {
		boolean isTrue = false;
		// 登陆VCM服务
		BasicCookieStore loginCookies = null;
		try {
			loginCookies = new SessionFactory().login(
					SessionFactory.username,
					SessionFactory.password, 
					SessionFactory.domain);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// 创建请求对象
		CloseableHttpClient httpClient = HttpClients.custom()
				.setRetryHandler(SessionFactory.httpRequestRetryHandler)
				.setDefaultRequestConfig(SessionFactory.requestConfig)
				.setDefaultCookieStore(loginCookies)
				.build();
		// Logs in first so that the clearSession request carries that session's cookies. No
		// Content-Type header is set here, and no body is sent.
		HttpPost httpPost = new HttpPost("http://" + SessionFactory.domain + "/syvcm/clearSession");
		try {
			HttpResponse response = httpClient.execute(httpPost);
			// 打印请求响应状态
			System.out.println(response.getStatusLine().toString());
			// 获取响应结果
			String responseEntity = EntityUtils.toString(response.getEntity(), "utf-8");
			// 解析状态属性
			String status = JSON.parseObject(responseEntity).getString("status");
			// 解析消息属性
			String message = JSON.parseObject(responseEntity).getString("message");
			//关闭httpClient的连接
			httpClient.close();
			// Unlike the other methods, no separator line is printed here.
			if ("200".equals(status)) {
				System.out.println("注销成功！");
				isTrue=true;
			} else {
				System.out.println("注销失败，错误代码为：" + status);
				System.out.println("错误信息：" + message);
				isTrue=false;
			}
			return isTrue;
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		return isTrue;
	}
	
	/**
	 * 开始直播
	 * @param uuid
	 * @return
	 */
	@Override
	public boolean startLive(String uuid) {
		boolean isTrue = false;
		// 登陆VCM服务
		BasicCookieStore loginCookies = null;
		try {
			loginCookies = new SessionFactory().login(
					SessionFactory.username,
					SessionFactory.password, 
					SessionFactory.domain);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// 创建请求对象
		CloseableHttpClient httpClient = HttpClients.custom()
				.setRetryHandler(SessionFactory.httpRequestRetryHandler)
				.setDefaultRequestConfig(SessionFactory.requestConfig)
				.setDefaultCookieStore(loginCookies)
				.build();
		// The uuid goes into the path unencoded, as in removeConference.
		HttpPost httpPost = new HttpPost("http://" + SessionFactory.domain + "/syvcm/streaming/start/" + uuid);
		httpPost.addHeader("Content-Type", "application/json;charset=utf-8");
		try {
			HttpResponse response = httpClient.execute(httpPost);
			// 打印请求响应状态
			System.out.println(response.getStatusLine().toString());
			// 获取响应结果
			String responseEntity = EntityUtils.toString(response.getEntity(), "utf-8");
			// 解析状态属性
			String status = JSON.parseObject(responseEntity).getString("status");
			// 解析消息属性
			String message = JSON.parseObject(responseEntity).getString("message");
			//关闭httpClient的连接
			httpClient.close();
			if ("200".equals(status)) {
				System.out.println("开始直播成功！");
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				isTrue=true;
			} else {
				System.out.println("开始直播失败，错误代码为：" + status);
				System.out.println("错误信息：" + message);
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
				isTrue=false;
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		return isTrue;
	}

	/**
	 * 关闭直播
	 * @param uuid
	 * @return
	 */
	@Override
	public boolean stopLive(String uuid) {
		boolean isTrue = false;
		// 登陆VCM服务
		BasicCookieStore loginCookies = null;
		try {
			loginCookies = new SessionFactory().login(
					SessionFactory.username,
					SessionFactory.password, 
					SessionFactory.domain);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// 创建请求对象
		CloseableHttpClient httpClient = HttpClients.custom()
				.setRetryHandler(SessionFactory.httpRequestRetryHandler)
				.setDefaultRequestConfig(SessionFactory.requestConfig)
				.setDefaultCookieStore(loginCookies)
				.build();
		HttpPost httpPost = new HttpPost("http://" + SessionFactory.domain + "/syvcm/streaming/stop/" + uuid);
		httpPost.addHeader("Content-Type", "application/json;charset=utf-8");
		try {
			HttpResponse response = httpClient.execute(httpPost);
			// 打印请求响应状态
			System.out.println(response.getStatusLine().toString());
			// 获取响应结果
			String responseEntity = EntityUtils.toString(response.getEntity(), "utf-8");
			// 解析状态属性
			String status = JSON.parseObject(responseEntity).getString("status");
			// 解析消息属性
			String message = JSON.parseObject(responseEntity).getString("message");
			//关闭httpClient的连接
			httpClient.close();
			if ("200".equals(status)) {
				System.out.println("结束直播成功！");
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
				isTrue=true;
			} else {
				System.out.println("结束直播失败，错误代码为：" + status);
				System.out.println("错误信息：" + message);
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
				isTrue=false;
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		return isTrue;
	}

	/**
	 * 查询永久会议或即时会议
	 * @param uuid
	 * @return
	 */
	@Override
	public Meeting queryConferenceForOne(String uuid) {
		// Starts as an empty Meeting, not null. A caller gets this empty object back when the
		// status is not "200" or an IOException occurs.
		Meeting meeting = new Meeting();
		// 登陆VCM服务
		BasicCookieStore loginCookies = null;
		try {
			loginCookies = new SessionFactory().login(
					SessionFactory.username,
					SessionFactory.password, 
					SessionFactory.domain);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// 创建请求对象
		CloseableHttpClient httpClient = HttpClients.custom()
				.setRetryHandler(SessionFactory.httpRequestRetryHandler)
				.setDefaultRequestConfig(SessionFactory.requestConfig)
				.setDefaultCookieStore(loginCookies)
				.build();
		HttpPost httpPost = new HttpPost("http://" + SessionFactory.domain + "/syvcm/meeting/queryByUuid/" + uuid);
		httpPost.addHeader("Content-Type", "application/json;charset=UTF-8");
		try {
			HttpResponse response = httpClient.execute(httpPost);
			// 打印请求响应状态
			System.out.println(response.getStatusLine().toString());
			// 获取响应结果
			String responseEntity = EntityUtils.toString(response.getEntity(), "utf-8");
			// 解析状态属性
			String responseStatus = JSON.parseObject(responseEntity).getString("status");
			// 解析消息属性
			String message = JSON.parseObject(responseEntity).getString("message");
			// 解析data属性
			String data = JSON.parseObject(responseEntity).getString("data");
			// 将data属性解析成Meeting对象
			Meeting meetingData = JSONObject.parseObject(data, Meeting.class);
			//关闭httpClient的连接
			httpClient.close();
			if ("200".equals(responseStatus)) {
				System.out.println("会议列表查询成功！");
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
				meeting = meetingData;
			} else {
				System.out.println("会议列表查询失败，错误代码为：" + responseStatus);
				System.out.println("错误信息：" + message);
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		return meeting;
	}

	/**
	 * 查询录播URL地址
	 * @param uuids
	 */
	@Override
	public List<Video> queryRecordVideoURL(String uuids) {
		List<Video> returnList = new ArrayList<Video>();
		// 登陆VCM服务
		BasicCookieStore loginCookies = null;
		try {
			loginCookies = new SessionFactory().login(
					SessionFactory.username,
					SessionFactory.password, 
					SessionFactory.domain);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// 创建请求对象
		CloseableHttpClient httpClient = HttpClients.custom()
				.setRetryHandler(SessionFactory.httpRequestRetryHandler)
				.setDefaultRequestConfig(SessionFactory.requestConfig)
				.setDefaultCookieStore(loginCookies)
				.build();
		HttpPost httpPost = new HttpPost("http://" + SessionFactory.domain + "/syvcm/record/query");
		httpPost.addHeader("Content-Type", "application/json;charset=utf-8");
		try {
			JSONObject jsonObject = new JSONObject();
			// uuids goes as one string value, not a JSON array, so several uuids must already be
			// combined in the string the caller passes.
			jsonObject.put("uuids", uuids);
			StringEntity stringEntity = new StringEntity(jsonObject.toJSONString(), "utf-8");
			stringEntity.setContentType("text/json");
			httpPost.setEntity(stringEntity);
			HttpResponse response = httpClient.execute(httpPost);
			// 打印请求响应状态
			System.out.println(response.getStatusLine().toString());
			// 获取响应结果
			String responseEntity = EntityUtils.toString(response.getEntity(), "utf-8");
			// 解析状态属性
			String status = JSON.parseObject(responseEntity).getString("status");
			// 解析消息属性
			String message = JSON.parseObject(responseEntity).getString("message");
			// 解析data属性
			String data =JSON.parseObject(responseEntity).getString("data");
			//将data属性解析成Video对象集合
			List<Video> resultList = JSONObject.parseArray(data, Video.class);
			//关闭httpClient的连接
			httpClient.close();
			if ("200".equals(status)) {
				System.out.println("通过会议UUID查询录播视频地址成功！");
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
				returnList = resultList;
			} else {
				System.out.println("通过会议UUID查询录播视频地址失败，错误代码为：" + status);
				System.out.println("错误信息：" + message);
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		return returnList;
	}

	/**
	 * 查询正在进行的录播和直播端口数量接口
	 * @return
	 */
	@Override
	public List<RecordAndLivePorts> queryRecordAndLivePorts() {
		// Filled while parsing, before the status check below.
		List<RecordAndLivePorts> resultList = new ArrayList<RecordAndLivePorts>();
		// 登陆VCM服务
		BasicCookieStore loginCookies = null;
		try {
			loginCookies = new SessionFactory().login(
					SessionFactory.username,
					SessionFactory.password, 
					SessionFactory.domain);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		CloseableHttpClient httpClient = HttpClients.custom()
				.setRetryHandler(SessionFactory.httpRequestRetryHandler)
				.setDefaultRequestConfig(SessionFactory.requestConfig)
				.setDefaultCookieStore(loginCookies)
				.build();
		HttpPost httpPost = new HttpPost("http://" + SessionFactory.domain + "/syvcm/meeting/queryActiveRecordingAndStreamingPorts");
		httpPost.addHeader("Content-Type", "application/json;charset=utf-8");
		try {
			HttpResponse response = httpClient.execute(httpPost);
			// 打印请求响应状态
			System.out.println(response.getStatusLine().toString());
			// 获取响应结果
			String responseEntity = EntityUtils.toString(response.getEntity(), "utf-8");
			// 解析状态属性
			String status = JSON.parseObject(responseEntity).getString("status");
			// 解析消息属性
			String message = JSON.parseObject(responseEntity).getString("message");
			// 解析data属性
			String data = JSON.parseObject(responseEntity).getString("data");
			System.out.println(data);
			// Each element of the data array is expected to be an object with one key, the port
			// name. With String.class, fastjson returns each element as its JSON text.
			List<String> portTexts = JSON.parseArray(data,String.class);
			System.out.println(portTexts);
			for(int i=0;portTexts != null && i<portTexts.size();i++) {
				String portText = portTexts.get(i);
				// 跳过开头的 {" 取出端口名
				String fromName = portText.substring(2);
				String[]  nameAndRest = fromName.split("\":");
				// The full data array is parsed again on every pass. Index i here points at the
				// same element as portTexts.get(i).
				List<HashMap> portMaps = JSON.parseArray(data, HashMap.class);
				HashMap portMap = portMaps.get(i);
				// The value under the port name must be a JSON string; any other type fails this
				// cast. In the example the value is "recordCount":3,"streamCount":1.
				String counts = (String) portMap.get(nameAndRest[0]);
				
				// Wrapping in braces turns those members into an object,
				// {"recordCount":3,"streamCount":1}. From it, recordCount reads "3" and
				// streamCount reads "1".
				String countsJson = "{"+counts+"}";
				
				RecordAndLivePorts recordAndLivePorts = new RecordAndLivePorts();
				recordAndLivePorts.setName(nameAndRest[0]);
				String recordCount = JSON.parseObject(countsJson).getString("recordCount");
				recordAndLivePorts.setRecordCount(recordCount);
				String streamCount = JSON.parseObject(countsJson).getString("streamCount");
				recordAndLivePorts.setStreamCount(streamCount);
				
				resultList.add(recordAndLivePorts);
			}
			//关闭httpClient的连接
			httpClient.close();
			// Parsing happens before this check, so a failure reply must have a parseable data
			// array, or none, to get here.
			if ("200".equals(status)) {
				System.out.println("查询正在进行的录播和直播端口数量接口成功！");
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
			} else {
				System.out.println("查询正在进行的录播和直播端口数量接口失败，错误代码为：" + status);
				System.out.println("错误信息：" + message);
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
				// This is the only list query that returns null on a non-"200" status. An
				// IOException or a reply that is not JSON instead returns the list built so far.
				return null;
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		return resultList;
	}

	/**
	 * 添加终端
	 * @param terminal
	 * @return
	 */
	@Override
	public boolean addTerminal(Terminal terminal) {
		boolean isTrue = false;
		// 登陆VCM服务
		BasicCookieStore loginCookies = null;
		try {
			loginCookies = new SessionFactory().login(
					SessionFactory.username,
					SessionFactory.password, 
					SessionFactory.domain);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// 创建请求对象
		CloseableHttpClient httpClient = HttpClients.custom()
				.setRetryHandler(SessionFactory.httpRequestRetryHandler)
				.setDefaultRequestConfig(SessionFactory.requestConfig)
				.setDefaultCookieStore(loginCookies)
				.build();
		HttpPost httpPost = new HttpPost("http://" + SessionFactory.domain + "/syvcm/meetingRoom/add");
		httpPost.addHeader("Content-Type", "application/json;charset=UTF-8");
		try {
			// The whole Terminal is serialized as the body, as in updateTerminal.
			String js = JSON.toJSONString(terminal);
			StringEntity stringEntity = new StringEntity(js, "utf-8");// 解决中文乱码问题
			stringEntity.setContentType("text/json");
			httpPost.setEntity(stringEntity);
			HttpResponse response = httpClient.execute(httpPost);
			// 打印请求响应状态
			System.out.println(response.getStatusLine().toString());
			// 获取响应结果
			String responseEntity = EntityUtils.toString(response.getEntity(), "utf-8");
			// 解析状态属性
			String status = JSON.parseObject(responseEntity).getString("status");
			// 解析消息属性
			String message = JSON.parseObject(responseEntity).getString("message");
			//关闭httpClient的连接
			httpClient.close();
			if ("200".equals(status)) {
				System.out.println("终端添加成功！");
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
				isTrue=true;
			} else {
				System.out.println("终端添加失败，错误代码为：" + status);
				System.out.println("错误信息：" + message);
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
				isTrue=false;
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		return isTrue;
	}

	/**
	 * 开始录播
	 * @param confId
	 */
	@Override
	public boolean recordingStart(String confId) {
		boolean isTrue = false;
		// 登陆VCM服务
		BasicCookieStore loginCookies = null;
		try {
			loginCookies = new SessionFactory().login(
					SessionFactory.username,
					SessionFactory.password, 
					SessionFactory.domain);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		CloseableHttpClient httpClient = HttpClients.custom()
				.setRetryHandler(SessionFactory.httpRequestRetryHandler)
				.setDefaultRequestConfig(SessionFactory.requestConfig)
				.setDefaultCookieStore(loginCookies)
				.build();
		// confId goes into the path unencoded.
		HttpPost httpPost = new HttpPost("http://" + SessionFactory.domain + "/syvcm/meeting/recordingStart/" + confId);
		httpPost.addHeader("Content-Type", "application/json;charset=utf-8");
		try {
			HttpResponse response = httpClient.execute(httpPost);
			// 打印请求响应状态
			System.out.println(response.getStatusLine().toString());
			// 获取响应结果
			String responseEntity = EntityUtils.toString(response.getEntity(), "utf-8");
			// 解析状态属性
			String status = JSON.parseObject(responseEntity).getString("status");
			// 解析消息属性
			String message = JSON.parseObject(responseEntity).getString("message");
			//关闭httpClient的连接
			httpClient.close();
			if ("200".equals(status)) {
				System.out.println("开始录播成功！");
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
				isTrue=true;
			} else {
				System.out.println("开始录播失败，错误代码为：" + status);
				System.out.println("错误信息：" + message);
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
				isTrue=false;
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		return isTrue;
	}
	
	/**
	 * 结束录播
	 * @param confId
	 */
	@Override
	public boolean recordingStop(String confId) {
		boolean isTrue = false;
		// 登陆VCM服务
		BasicCookieStore loginCookies = null;
		try {
			loginCookies = new SessionFactory().login(
					SessionFactory.username,
					SessionFactory.password, 
					SessionFactory.domain);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// 创建请求对象
		CloseableHttpClient httpClient = HttpClients.custom()
				.setRetryHandler(SessionFactory.httpRequestRetryHandler)
				.setDefaultRequestConfig(SessionFactory.requestConfig)
				.setDefaultCookieStore(loginCookies)
				.build();
		HttpPost httpPost = new HttpPost("http://" + SessionFactory.domain + "/syvcm/meeting/recordingStop/" + confId);
		httpPost.addHeader("Content-Type", "application/json;charset=utf-8");
		try {
			HttpResponse response = httpClient.execute(httpPost);
			// 打印请求响应状态
			System.out.println(response.getStatusLine().toString());
			// 获取响应结果
			String responseEntity = EntityUtils.toString(response.getEntity(), "utf-8");
			// 解析状态属性
			String status = JSON.parseObject(responseEntity).getString("status");
			// 解析消息属性
			String message = JSON.parseObject(responseEntity).getString("message");
			//关闭httpClient的连接
			httpClient.close();
			if ("200".equals(status)) {
				System.out.println("结束录播成功！");
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
				isTrue=true;
			} else {
				System.out.println("结束录播失败，错误代码为：" + status);
				System.out.println("错误信息：" + message);
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
				isTrue=false;
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		return isTrue;
	}

	/**
	 * 查询与会者
	 * @param meetingUuid
	 * @return
	 */
	@Override
	public List<Participant> queryParticipants(String meetingUuid) {
		List<Participant> returnList = new ArrayList<Participant>();
		// 登陆VCM服务
		BasicCookieStore loginCookies = null;
		try {
			loginCookies = new SessionFactory().login(
					SessionFactory.username,
					SessionFactory.password, 
					SessionFactory.domain);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// 创建请求对象
		CloseableHttpClient httpClient = HttpClients.custom()
				.setRetryHandler(SessionFactory.httpRequestRetryHandler)
				.setDefaultRequestConfig(SessionFactory.requestConfig)
				.setDefaultCookieStore(loginCookies)
				.build();
		HttpPost httpPost = new HttpPost("http://" + SessionFactory.domain + "/syvcm/participant/queryAll");//参数为会议UUID，非会议号
		httpPost.addHeader("Content-Type", "application/json;charset=utf-8");
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("meetingUuid", meetingUuid);
			// Unlike the other bodies, no charset is given here. StringEntity(String) then encodes
			// as ISO-8859-1, so meetingUuid should stay within that range.
			StringEntity stringEntity = new StringEntity(jsonObject.toString());
			stringEntity.setContentType("text/json");
			httpPost.setEntity(stringEntity);
			HttpResponse response = httpClient.execute(httpPost);
			// 打印请求响应状态
			System.out.println(response.getStatusLine().toString());
			// 获取响应结果
			String responseEntity = EntityUtils.toString(response.getEntity(), "utf-8");
			// 解析状态属性
			String status = JSON.parseObject(responseEntity).getString("status");
			// 解析消息属性
			String message = JSON.parseObject(responseEntity).getString("message");
			// 解析data属性
			String participantData = JSON.parseObject(responseEntity).getString("data");
			//将data属性解析成Participant对象
			List<Participant> participants = JSONObject.parseArray(participantData, Participant.class);
			//关闭httpClient的连接
			httpClient.close();
			if ("200".equals(status)) {
				System.out.println("与会者查询成功！");
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
				returnList = participants;
			} else {
				System.out.println("与会者查找失败，错误代码为：" + status);
				System.out.println("错误信息：" + message);
				for (int i = 0; i < 20; i++) {
					System.out.print("-");
				}
				System.out.println();
			}
		} catch(ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		// An empty list, never null, on failure. callTerminal depends on this when it loops over
		// the result.
		return returnList ;
	}
	
}
