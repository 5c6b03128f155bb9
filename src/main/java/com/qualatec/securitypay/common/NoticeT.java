/*
 * Fetches notices and registers a phone number for an activity through HttpAsyncTask, sharing
 * results through static fields. getcode starts an asynchronous request whose callback stores the
 * reply in respStr. useActiveCode(Context) only reads whatever respStr already holds, turns it
 * into a JSON array and starts a new fetch, so the first call normally returns null and later
 * calls return the result of an earlier fetch. The two-argument useActiveCode sends a registration
 * and reports the outcome by toast from its callback.
 */
package com.qualatec.securitypay.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.bean.ActivityRegistrationRequestVo;
import com.qualatec.securitypay.bean.ActivityRegistrationResponseVo;
import com.qualatec.securitypay.bean.NoticeRequestVo;
import com.qualatec.securitypay.bean.NoticeResponseVo;

public class NoticeT {
	/**
	 * Last non-null notice reply from getcode's callback; it is kept until a later non-null reply
	 * overwrites it, so useActiveCode may read an older result.
	 */
	private static String respStr = null;
	/**
	 * Registration reply, held only while the callback parses it and set back to null in both
	 * outcomes.
	 */
	private static String respStr1 = null;
	private static int flag = 0;

	@SuppressLint("NewApi")
	public static void getcode(final Context context) {
		// Without a connected network nothing is sent and respStr keeps its old value.
		if (isNetworkAvailable(context)) {
			NoticeRequestVo vo = new NoticeRequestVo();
			vo.setGameId("10");
			vo.setChannelId(InitPayService.getInstance().getChannelsId());
			vo.setImei(DeviceUtil.getDeviceInfo(context)[0]);
			Log.i("vo:  ", vo.toString());
			Log.i("vo.setGameId:   ", vo.getGameId());
			Log.i("vo.setChannelId:  ", vo.getChannelId());
			Log.i("vo.setImei:  ", vo.getImei());
			Gson gson = new Gson();
			Log.i("vo:  ", gson.toJson(vo));
			String message = gson.toJson(vo);
			Log.i("message:   ", message);
			HttpAsyncTask task = new HttpAsyncTask(new TwCallback() {
				@Override
				public void responseData(String str) {
					// A null reply is ignored, so a failed request leaves the previous respStr in
					// place.
					if (str != null) {
						respStr = str;
					}
				}

			}, message);
			// Build.VERSION.SDK is the API level as a string; from API 11 the task is put on the
			// thread pool so it runs in parallel instead of queuing behind other AsyncTasks.
			if (Integer.parseInt(Build.VERSION.SDK) < 11) {
				task.execute(1);
			} else {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
			}

		}
	}

	/**
	 * Returns true as soon as any network reported by getAllNetworkInfo is connected; a missing
	 * ConnectivityManager or a null array gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean flag = false;
		ConnectivityManager mger = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (mger != null) {
			NetworkInfo[] info = mger.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].isConnected()) {
						flag = true;
						break;
					}
				}
			}
		}
		return flag;
	}

	@SuppressLint("NewApi")
	public static String useActiveCode(final Context context) {

		if (isNetworkAvailable(context)) {
			// Nothing cached yet falls to the else branch, which starts a fetch and returns null.
			if (respStr != null) {
				NoticeResponseVo vo = new NoticeResponseVo();
				Gson gson = new Gson();
				vo = gson.fromJson(respStr, NoticeResponseVo.class);
				Log.i("respStr: ", respStr);
				// Only code "00" counts as success; any other code returns null without starting a
				// refresh.
				if (!(vo.getCode().equals("00")) || vo.getCode().isEmpty()) {
					// 获取失败时返回null
				} else {
					// Each notice becomes {"noticeId":…,"noticeInfo":…}, so two notices give a
					// two-element array string.
					JsonArray joa = new JsonArray();
					for (int i = 0; i < vo.getNotices().size(); i++) {
						JsonObject joa1 = new JsonObject();
						String noticeId = vo.getNotices().get(i).getNoticeId();
						String noticeInfo = vo.getNotices().get(i).getNoticeInfo();
						joa1.addProperty("noticeId", noticeId);
						joa1.addProperty("noticeInfo", noticeInfo);
						System.out.println("noticeInfo" + noticeInfo);
						joa.add(joa1);
					}

					String ss = joa.toString();
					// Refreshes after the result is built, so the next call sees newer data while
					// this call returns the cached one.
					getcode(context);
					System.out.println("joa.toString" + joa.toString());
					return ss;

				}
				return null;
			} else {

				getcode(context);

			}
		} else {
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}
		return null;
	}

	@SuppressLint("NewApi")
	public static boolean useActiveCode(final Context context, String string1) {

		if (isNetworkAvailable(context)) {
			ActivityRegistrationRequestVo vo = new ActivityRegistrationRequestVo();
			// Fixed activity id and activity type "00" are sent with every registration.
			vo.setActivityid("2014112001");
			vo.setActivitytype("00");
			vo.setPhone(string1);
			vo.setImei(DeviceUtil.getDeviceInfo(context)[0]);
			Log.i("vo:  ", vo.toString());
			Log.i("vo.setActivityid:  ", vo.getActivityid());
			Log.i("vo.setActivitytype:  ", vo.getActivitytype());
			Log.i("vo.setPhone:  ", vo.getPhone());
			Log.i("vo.setImei:  ", vo.getImei());
			Gson gson = new Gson();
			String message = gson.toJson(vo);
			Log.i("message:    ", message);
			HttpAsyncTask task = new HttpAsyncTask(new TwCallback() {
				@SuppressLint("NewApi")
				@Override
				public void responseData(String str) {
					if (str != null) {
						respStr1 = str;
						ActivityRegistrationResponseVo vo1 = new ActivityRegistrationResponseVo();
						Gson gson = new Gson();
						Log.i("respStr1  ", respStr1);
						vo1 = gson
								.fromJson(
										respStr1,
										com.qualatec.securitypay.bean.ActivityRegistrationResponseVo.class);
						if ((!(vo1.getCode().equals("00")) || vo1.getCode()
								.isEmpty())) {
							Toast.makeText(context, "参加失败，或者已经参加",
									Toast.LENGTH_SHORT).show();
							respStr1 = null;
						} else {
							Toast.makeText(context, "参加成功", Toast.LENGTH_SHORT)
									.show();
							respStr1 = null;
						}
					}
				}
			}, message);
			// Same executor choice as getcode; the task argument here is 2 where getcode passes 1.
			if (Integer.parseInt(Build.VERSION.SDK) < 11) {
				task.execute(2);
			} else {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 2);
			}
			return true;
		} else {
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}
		return false;
	}

}
