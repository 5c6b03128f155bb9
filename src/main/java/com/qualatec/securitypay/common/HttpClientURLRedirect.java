package com.qualatec.securitypay.common;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClientURLRedirect {

	/** The size of what {@code url} serves once redirects are followed, or -1 when it can't be had. */
	public static long getContentLength(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setInstanceFollowRedirects(true);
			conn.setRequestMethod("HEAD");
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			long length = conn.getResponseCode() == HttpURLConnection.HTTP_OK ? conn.getContentLength() : -1;
			conn.disconnect();
			return length;
		} catch (Exception e) {
			return -1;
		}
	}
}
