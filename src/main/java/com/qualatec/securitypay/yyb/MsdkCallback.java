/*
 * Receives MSDK platform callbacks for login, share, wakeup, crash-report and relation events and
 * turns them into app actions. A successful login hands control to YYBManager.letUserLogin, which
 * may start payment. A failed login reports code 1000 through YYBManager.callback, but only once
 * setHandler has given this observer a handler, which YYBManager's pay entry points do. Share and
 * relation results go out as text through a LocalBroadcastManager created in the constructor. The
 * activity and broadcaster are static, so the most recently constructed instance serves all
 * callers.
 */
package com.qualatec.securitypay.yyb;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.game.ad.tools.Resource;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.msdk.tools.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

public class MsdkCallback implements WGPlatformObserver {

	/**
	 * Action of every local broadcast; receivers filter on it and read the "Result" extra.
	 */
	public static final String LOCAL_ACTION = "com.example.wegame";

	/**
	 * Null until the constructor runs; sendResult checks it and drops results sent before setup.
	 */
	private static LocalBroadcastManager localBroadcastManager;
	public static Activity mainActivity;

	/**
	 * YYBManager.initYYB creates the instance and registers it with WGPlatform.WGSetObserver; the
	 * broadcaster is obtained from the application context.
	 */
	MsdkCallback(Activity activity) {
		mainActivity = activity;

		localBroadcastManager = LocalBroadcastManager
				.getInstance(mainActivity.getApplicationContext());
	}

	public static void sendResult(String resultMessage) {

		if (localBroadcastManager != null) {

			Intent localIntent = new Intent(LOCAL_ACTION);
			localIntent.putExtra("Result", resultMessage);
			Logger.d("send: " + resultMessage);
			localBroadcastManager.sendBroadcast(localIntent);
		}
	}

	/**
	 * 回调定义部分
	 */
	@Override
	public void OnLoginNotify(LoginRet ret) {

		Logger.d("called");

		Logger.d("ret.flag" + ret.flag);
		System.err.println("ret.flag-----------"+ret.flag);
		// Flag 0 is success. The listed nonzero codes only log ret.desc before falling through
		// into the default failure branch, and any other code goes straight there.
		switch (ret.flag) {

		case 0: {
			String paramOpenId = ret.open_id;
			String paramPf = ret.pf;
			String serId = ret.user_id;
			// pf_key 不写入日志
			System.err.println("openID---" + paramOpenId + "---pf---" + paramPf
					+ "----serId---" + serId);
			for (TokenRet token : (Vector<TokenRet>) ret.token) {
				switch (token.type) {
				case 3: {
					String value = token.value;
					long expiration = token.expiration;
					break;
				}

				case 5: {
					String value = token.value;
					long expiration = token.expiration;
					break;
				}
				}
			}
			// letUserLogin reads the stored login record again rather than using ret, and starts
			// payment only when YYBManager.loginType is false.
			YYBManager.letUserLogin();
			break;
		}

		case -2:
		case 1002:
		case 1003:
		case 2000:
		case 2001:
		case 2002:
		case 2004:
			Logger.d(ret.desc);
			// 继续执行登录失败处理

		default:
			System.out.println("登录失败！ret.flag----" + ret.flag);
			// The handler field only gates the report; the message goes to YYBManager.callback,
			// which the pay entry points set to this same handler. A failure before any pay call
			// is printed but not reported.
			if (handler != null) {
				RequestHelper.sendMessage(
						YYBManager.callback,
						1000,
						Resource.getString(YYBManager.mContext,
								"tw_paying_failed"));
			}
			break;
		}
	}

	@Override
	public void OnShareNotify(ShareRet ret) {
		Logger.d("called");

		String resultMessage = "";

		// Any nonzero flag counts as failure; both branches append ret.toString() to a prefix and
		// broadcast it through sendResult.
		switch (ret.flag) {
		case 0:
			resultMessage = "Share success\n";
			resultMessage += ret.toString();
			break;

		default:
			resultMessage = "Share faild: \n";
			resultMessage += ret.toString();
			Logger.d(ret.desc);
			break;

		}
		sendResult(resultMessage);
	}

	@Override
	public void OnWakeupNotify(WakeupRet ret) {

		Logger.d("called");
		Logger.d(ret.toString() + ":flag:" + ret.flag);
		Logger.d(ret.toString() + "desc:" + ret.desc);
		Logger.d(ret.toString() + "platform:" + ret.platform);

		// Flags 0 and 3004 count as a successful wakeup, 3003 as a different account and 3001 as
		// needing login. 3002 is ignored, and any other value is logged as logout; nothing beyond
		// logging happens here.
		if (ret.flag == 0 || 3004 == ret.flag) { // 拉起成功
			Logger.d("login success flag:"+ret.flag);

		} else if (ret.flag == 3003) {
			Logger.d("diff account");

		} else if (ret.flag == 3001) {
			Logger.d("need login");
		} else if (ret.flag != 3002) {
			Logger.d("logout");
		}
	}

	@Override
	public String OnCrashExtMessageNotify() {
		// The returned text is the extra crash message MSDK asks for. It ends with the current
		// time in the pattern below.
		Logger.d(String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));
		Date nowTime = new Date();
		SimpleDateFormat timeFormatter = new SimpleDateFormat(
				"yyyy-MM-dd hh:mm:ss");
		String timeStr = timeFormatter.format(nowTime);
		return "new Upload extra crashing message for bugly on " + timeStr;
	}

	@Override
	public void OnRelationNotify(RelationRet ret) {
		// Relation results are passed on unparsed, as ret.toString(), over the same local
		// broadcast as share results.
		String relation = ret.toString();
		Logger.d("OnRelationNotify" + relation);
		sendResult(relation);
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Null until setHandler; read only as the gate in OnLoginNotify's failure branch.
	 */
	private Handler handler;

}
