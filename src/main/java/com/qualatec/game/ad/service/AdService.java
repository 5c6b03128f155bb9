/*
 * Keeps screen ads and access logs in a local FinalDb, and talks to the ad server by posting a
 * body to a path under getServer. One instance per process is built on the first getInstance call.
 * Each request runs on an AsyncTask and reports through AjaxCallBack. accesslog reads the unposted
 * logs, posts them, and marks them only when the answer reports success.
 */
package com.qualatec.game.ad.service;

import java.util.List;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualatec.android.FinalDb;
import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.game.ad.bean.AccessLogBean;
import com.qualatec.game.ad.bean.AccessLogReqBean;
import com.qualatec.game.ad.bean.BaseReqBean;
import com.qualatec.game.ad.bean.ScreenBean;
import com.qualatec.game.ad.bean.json.BaseJson;
import com.qualatec.securitypay.common.RequestHelper;

/**
 * The ad store (screen ads and access logs in a FinalDb) and the ad server's requests. The server is the system
 * property {@code tw.adserver}, so a run can point it anywhere.
 */
public class AdService {

	/**
	 * Created on the first getInstance call; later calls ignore their context argument.
	 */
	private static AdService instance;

	private final Context context;
	private final FinalDb db;

	private AdService(Context context) {
		// The application context outlives any activity, so the process-wide instance holds no
		// screen's context.
		this.context = context.getApplicationContext();
		db = FinalDb.create(this.context, "tw_ad", 1);
	}

	public static synchronized AdService getInstance(Context context) {
		if (instance == null) {
			instance = new AdService(context);
		}
		return instance;
	}

	public static String getServer() {
		return System.getProperty("tw.adserver", "http://localhost:8080/TwAd");
	}

	public List<ScreenBean> loadScreenAdInfo() {
		return db.findAll(ScreenBean.class);
	}

	/** The server's list replaces the stored one. */
	public void saveScreenAdInfo(List<ScreenBean> ads) {
		loadScreenAdInfo();
		// A null where clause deletes every row, so a null or empty list leaves no stored ads.
		db.getDb().delete("ScreenBean", null, null);
		if (ads != null) {
			for (ScreenBean ad : ads) {
				db.saveBindId(ad);
			}
		}
	}

	public void saveAccessLog(AccessLogBean log) {
		db.saveBindId(log);
	}

	public void getAdScreenInfo(BaseReqBean request, AjaxCallBack<String> callback) {
		post("gettablead", new Gson().toJson(request), callback);
	}

	/** Uploads the logs not yet posted, and marks them posted once the server has them. */
	public void accesslog(AccessLogReqBean request, final AjaxCallBack<String> callback) {
		// Only the logs in this snapshot get isPost=1 later; logs saved while the request runs
		// stay 0 and go out on the next call.
		final List<AccessLogBean> logs = db.findAllByWhere(AccessLogBean.class, "isPost=0", null);
		Gson gson = new Gson();
		JsonObject body = gson.toJsonTree(request).getAsJsonObject();
		body.add("datalist", gson.toJsonTree(logs));
		post("accesslog", body.toString(), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String json) {
				if (ServiceUtils.handleSuccess(context, ServiceUtils.JsonToBean(json, BaseJson.class))) {
					for (AccessLogBean log : logs) {
						log.setIsPost(1);
						db.update(log);
					}
				}
				// The caller gets the raw answer whether or not the server reported success; after
				// a non-success answer the logs stay 0 and are sent again next time.
				callback.onSuccess(json);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callback.onFailure(t, errorNo, strMsg);
			}
		});
	}

	public void post(final String path, final String body, final AjaxCallBack<String> callback) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				// Runs off the main thread; getServer is read on every request, so a changed
				// property applies to the next post.
				return RequestHelper.sendRequest(body, getServer() + "/" + path);
			}

			@Override
			protected void onPostExecute(String result) {
				// Runs on the main thread; a null reply becomes onFailure with errorNo -1.
				if (result != null) {
					callback.onSuccess(result);
				} else {
					callback.onFailure(new Exception("no answer from " + path), -1, "no answer");
				}
			}
		}.execute();
	}
}
