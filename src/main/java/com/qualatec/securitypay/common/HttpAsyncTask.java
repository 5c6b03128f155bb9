package com.qualatec.securitypay.common;

import java.util.HashMap;

import android.os.AsyncTask;

/**
 * Posts to the pay server's endpoint for a request id ({@code execute(id)}) and hands the answer, or null,
 * to the callback. The server is the system property {@code tw.server}, so a run can point it anywhere.
 */
public class HttpAsyncTask extends AsyncTask<Integer, Void, String> {

	public static String getServer() {
		return System.getProperty("tw.server", "http://localhost:8080/PayMobilePbs");
	}

	private final TwCallback callback;
	private final String body;
	private final HashMap<String, String> form;

	public HttpAsyncTask(TwCallback callback, String body) {
		this.callback = callback;
		this.body = body;
		this.form = null;
	}

	public HttpAsyncTask(TwCallback callback, HashMap<String, String> form) {
		this.callback = callback;
		this.body = null;
		this.form = form;
	}

	@Override
	protected String doInBackground(Integer... requestIds) {
		String url = getServer() + "/" + requestIds[0];
		try {
			return form != null ? RequestHelper.postData(url, form) : RequestHelper.sendRequest(body, url);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		callback.responseData(result);
	}
}
