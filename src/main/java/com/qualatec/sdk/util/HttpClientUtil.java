/*
 * Sends HTTP GET and form POST requests with Commons HttpClient 3 and returns the response body as
 * text. Each call builds its own HttpClient, sets a browser User-Agent as a default header and
 * sets the content charset on the method. The shorter post variants all funnel into the
 * four-argument post. That method retries only on connection failures, applies 3-second connect
 * and read timeouts, and returns null instead of throwing on failure or on a non-200 status. GET
 * sets no timeouts and passes exceptions to the caller.
 */
package com.qualatec.sdk.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.slf4j.LoggerFactory;

public class HttpClientUtil {

	/**
	 * 请求方式：GET请求，默认UTF-8编码
	 */
	public static String get(String url) throws Exception {
		return get(url, "UTF-8");
	}

	/**
	 * 请求方式：GET请求，使用指定编码
	 */
	public static String get(String url, String charset) throws Exception {
		// A new client is created on every call, so no connections are reused between calls.
		HttpClient httpclient = new HttpClient();
		GetMethod method = null;
		method = new GetMethod(url);
		method.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, charset);

		List<Header> headers = new ArrayList<Header>();
		headers.add(new Header("User-Agent", "Mozilla/5.0 (Windows NT 6.1; rv:11.0) Gecko/20100101 Firefox/11.0"));
		HostConfiguration hostConfig = httpclient.getHostConfiguration();
		hostConfig.getParams().setParameter("http.default-headers", headers);
		try {
			// The status is not checked here, so a 404 or 500 body is returned the same way as a
			// 200 body.
			httpclient.executeMethod(method);
			return method.getResponseBodyAsString();
		} catch (HttpException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		}
	}

	/**
	 * Manual check that posts a sample SMS form encoded as GBK and prints the result, which is
	 * null when the send fails.
	 */
	public static void main(String[] args) {
		Map<String,String> p = new HashMap<String,String>();
		p.put("mobileNo", "13800000000");
		p.put("mt", "【示例游戏】您的验证码为：1225，有效时间5分钟");
		System.out.println("=="+post("http://203.0.113.10:14592/em_smsChannel_game/sendServlet", p, "gbk"));
	}
	
	/**
	 * 请求方式：Post请求，默认utf-8编码，不重试
	 */
	public static String post(String url, Map<String, String> params) {
		return post(url, params, "utf-8");
	}

	/**
	 * 请求方式：Post请求，使用指定编码，不重试
	 */
	public static String post(String url, Map<String, String> params, String charset) {
		// A retryNum of 1 means a single attempt, so a refused connection yields null at once.
		return post(url, params, charset, 1);
	}

	/**
	 * 请求方式：Post请求。仅在连接失败时重试，最多发送 retryNum 次。
	 * 状态码为200时返回响应内容，否则打印响应内容并返回null。
	 */
	public static String post(String url, Map<String, String> params, String charset, int retryNum) {
		BufferedReader bufferedReader = null;
		InputStream is = null;
		InputStreamReader is2 = null;
		HttpClient httpclient = new HttpClient();
		PostMethod method = new PostMethod(url);
		method.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, charset);
		
		HttpConnectionManagerParams managerParams = httpclient.getHttpConnectionManager().getParams();  
		// Both limits are in milliseconds. A read that stalls for more than 3 s raises an
		// IOException, and that exception is not retried.
		managerParams.setConnectionTimeout(3000);
		managerParams.setSoTimeout(3000);
		List<Header> headers = new ArrayList<Header>();
		headers.add(new Header("User-Agent", "Mozilla/5.0 (Windows NT 6.1; rv:11.0) Gecko/20100101 Firefox/11.0"));
		HostConfiguration hostConfig = httpclient.getHostConfiguration();
		hostConfig.getParams().setParameter("http.default-headers", headers);

		if (params != null) {
			// Map entries become form fields in the map's iteration order; a HashMap gives no
			// fixed order.
			NameValuePair[] data = new NameValuePair[params.size()];
			int i = 0;
			for (Entry<String, String> entry : params.entrySet()) {
				NameValuePair pair = new NameValuePair(entry.getKey(), entry.getValue());
				data[i] = pair;
				++i;
			}
			method.setRequestBody(data);
		}
		boolean isSend = true;
		int n = 0;
		// Example: with retryNum 3, a server that refuses twice and then answers receives three
		// attempts. With retryNum 0 or less the loop never runs, isSend stays true and null is
		// returned.
		while (isSend && n < retryNum) {
			try {
				n++;
				httpclient.executeMethod(method);
				isSend = false;
			} catch (ConnectException e) {
				isSend = true;
				LoggerFactory.getLogger(HttpClientUtil.class).error(
						"Send http post error," + "url:" + url + "," + "param:{}", params, e);
			} catch (IOException e) {
				// Any other I/O failure, such as a read timeout, ends the call with null and no
				// retry.
				LoggerFactory.getLogger(HttpClientUtil.class).error(
						"Get post result error," + "url:" + url + "," + "param:{}", params, e);
				return null;
			}
		}
		if (isSend) {
			return null;
		}
		try {
			LoggerFactory.getLogger(HttpClientUtil.class).info(
					"Send http post," + "url:" + url + "," + "param:{}", params);
			// The body is read line by line and joined without line breaks, so "a\nb" comes back
			// as "ab".
			if (method.getStatusCode() == HttpStatus.SC_OK) {
				is = method.getResponseBodyAsStream();
				is2 = new InputStreamReader(is, charset);
				bufferedReader = new BufferedReader(is2);
				StringBuffer stringBuffer = new StringBuffer();
				String str = "";
				while ((str = bufferedReader.readLine()) != null) {
					stringBuffer.append(str);
				}
				bufferedReader.close();
				return stringBuffer.toString();
			}
			is = method.getResponseBodyAsStream();
			is2 = new InputStreamReader(is, charset);
			bufferedReader = new BufferedReader(is2);
			StringBuffer stringBuffer = new StringBuffer();
			String str = "";
			while ((str = bufferedReader.readLine()) != null) {
				stringBuffer.append(str);
			}
			bufferedReader.close();
			System.out.println(stringBuffer.toString());

		} catch (IOException e) {
			LoggerFactory.getLogger(HttpClientUtil.class).error(
					"Get post result error," + "url:" + url + "," + "param:{}", params, e);
		} finally {
			// Closing is repeated here so the streams are released even when readLine throws.
			// Closing an already closed reader again does no harm, and any errors from closing are
			// ignored.
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
				}
			}
			if (is2 != null) {
				try {
					is2.close();
				} catch (IOException e) {
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return null;
	}
}
