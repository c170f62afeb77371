package cn.com.fentalor.vcm.session;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Logs in to the VCM server and holds what every Session request is built with. username, password
 * and domain (host:port of the server) are read from vcm.properties on the class path; a caller may
 * still assign them before calling Session.
 */
public class SessionFactory {

	public static String username;
	public static String password;
	public static String domain;
	public static RequestConfig requestConfig = RequestConfig.custom()
			.setConnectTimeout(5000)
			.setSocketTimeout(5000)
			.build();
	public static HttpRequestRetryHandler httpRequestRetryHandler = new DefaultHttpRequestRetryHandler();

	static {
		Properties properties = new Properties();
		try (InputStream in = SessionFactory.class.getResourceAsStream("/vcm.properties")) {
			properties.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		username = properties.getProperty("username");
		password = properties.getProperty("password");
		domain = properties.getProperty("domain");
	}

	/**
	 * 登陆VCM服务
	 * @param username
	 * @param password
	 * @param domain
	 * @return the cookie store holding the session cookie that the server set; empty when the login
	 *         was refused
	 */
	public BasicCookieStore login(String username, String password, String domain) throws IOException {
		BasicCookieStore cookieStore = new BasicCookieStore();
		// 创建请求对象
		CloseableHttpClient httpClient = HttpClients.custom()
				.setRetryHandler(httpRequestRetryHandler)
				.setDefaultRequestConfig(requestConfig)
				.setDefaultCookieStore(cookieStore)
				.build();
		HttpPost httpPost = new HttpPost("http://" + domain + "/syvcm/login");
		httpPost.addHeader("Content-Type", "application/json;charset=UTF-8");
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("username", username);
		jsonObject.put("password", password);
		StringEntity stringEntity = new StringEntity(jsonObject.toJSONString(), "utf-8");// 解决中文乱码问题
		stringEntity.setContentType("text/json");
		httpPost.setEntity(stringEntity);
		HttpResponse response = httpClient.execute(httpPost);
		// 打印请求响应状态
		System.out.println(response.getStatusLine().toString());
		// 获取响应结果
		String responseEntity = EntityUtils.toString(response.getEntity(), "utf-8");
		String status = null;
		String message = null;
		try {
			// 解析状态属性
			status = JSON.parseObject(responseEntity).getString("status");
			// 解析消息属性
			message = JSON.parseObject(responseEntity).getString("message");
		} catch (JSONException e) {
			// A reply that is not JSON counts as a refused login.
			e.printStackTrace();
		}
		//关闭httpClient的连接
		httpClient.close();
		if ("200".equals(status)) {
			System.out.println("登陆VCM服务成功！");
		} else {
			System.out.println("登陆VCM服务失败，错误代码为：" + status);
			System.out.println("错误信息：" + message);
		}
		for (int i = 0; i < 20; i++) {
			System.out.print("-");
		}
		System.out.println();
		return cookieStore;
	}
}
