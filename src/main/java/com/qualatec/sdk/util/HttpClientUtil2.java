/*
 * Sends a form POST and a status-only GET over java.net.HttpURLConnection with 2-second connect
 * timeouts. post URL-encodes each value to build the body, returns the body text on status 200 and
 * null otherwise, and passes exceptions to the caller. get ignores the body, tries the URL at most
 * twice and throws when neither attempt returns 200.
 */
package com.qualatec.sdk.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.logging.LogFactory;

public class HttpClientUtil2 {

	/**
	 * Manual check that posts a sample SMS text as UTF-8 and discards the reply.
	 */
	public static void main(String[] arg) {
		HttpClientUtil2 h = new HttpClientUtil2();
		try {

			HashMap<String, String> p = new HashMap<String, String>();
			p.put("mobileNo", "13900000000");
			p.put("mt",
					"您于2012-03-23购买深圳百誉国际影城(龙岗店) 普通票2张,未兑换数量2张,请于2012-04-22之前持此密码 123456换票观影,逾期作废！询400-0000000。（票啦啦、卖座网） ");
			h.post("http://192.168.129.40:29384/SDKBatch_support/SDKReceiver?serviceCode=", p, "UTF-8");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求方式：Post请求，参数以表单形式提交。
	 * 状态码为200时返回响应内容，否则返回null。
	 */
	public static String post(String url, Map<String, String> params, String charset) throws Exception {
		try {
			URL aURL = new URL(url.trim());
			HttpURLConnection connection = (HttpURLConnection) aURL.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setConnectTimeout(2000);
			connection.setReadTimeout(2000);
			connection.connect();

			Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
			String param = "";
			while (iterator.hasNext()) {
				Entry<String, String> entry = iterator.next();
				// Only values are URL-encoded; keys are used as given. Each pair starts with "&",
				// so {mobileNo=1} becomes "&mobileNo=1".
				param += "&" + entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), charset);
			}

			param = param.trim();

			DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
			// writeBytes keeps only the low byte of each char. This is enough for the encoded
			// values, because URLEncoder output is ASCII.
			wr.writeBytes(param);

			try {
				// getResponseCode completes the request, so the written body is sent before the
				// status is read.
				int code = connection.getResponseCode();

				if (code == HttpURLConnection.HTTP_OK) {

					InputStream in = connection.getInputStream();
					InputStreamReader is = new InputStreamReader(in, charset);
					BufferedReader bufferedReader = new BufferedReader(is);
					StringBuffer stringBuffer = new StringBuffer();
					String str = "";
					while ((str = bufferedReader.readLine()) != null) {
						stringBuffer.append(str);
					}
					bufferedReader.close();
					return stringBuffer.toString();
				}
			} catch (IOException e) {
				throw e;
			}

			// Reached only when the status is not 200, because the 200 path returns before this
			// line.
			connection.disconnect();

		} catch (Exception ex) {

			throw ex;
		}
		return null;
	}

	public void get(String url) throws Exception {

		// num counts finished attempts; with loopNum 2, the second failure throws instead of
		// looping again.
		int num = 0;
		int loopNum = 2;
		do {
			try {
				// Spaces become %20 so that a URL such as "a b" can be opened; all other
				// characters are used as given.
				URL httpURL = new URL(url.trim().replaceAll(" ", "%20"));
				HttpURLConnection connection = (HttpURLConnection) httpURL.openConnection();
				connection.setRequestMethod("GET");
				connection.setConnectTimeout(2000);
				connection.connect();

				try {
					int code = connection.getResponseCode();

					// Any other status, or an exception, counts as a failed attempt and leads to
					// another try.
					if (code == HttpURLConnection.HTTP_OK) {
						return;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				LogFactory.getLog(HttpClientUtil.class).info(" Send SMS Failure ,Url Is [" + url + "]!");
				e.printStackTrace();
			}
			num++;
			if (num == loopNum) {
				throw new Exception();
			}
		} while (num < loopNum);
	}

}
