/*
 * Drives the 360 game-center SDK's payment and quit screens by starting its ContainerActivity
 * through Matrix.invokeActivity with a function code. State is kept in static fields, and the
 * shared mPayCallback reads it when the result arrives. init360 must run first so context is set
 * for the Resource text lookups. pay360 stores the Handler before launching, and quit360 stores
 * the TwOfflineCallback before doSdkQuit. Pay results are mapped to 9999/2000/1001/1000, and quit
 * results to 5001 (continue) or 5000 (exit).
 */
package com.qualatec.securitypay.qihoo360;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qualatec.securitypay.common.MobileUtil;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.game.ad.tools.Resource;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 360支付管理类
 */
public class QiHoo360Manager {
	/**
	 * Handler from the latest pay360 call; mPayCallback reports to whichever Handler is stored
	 * when the result arrives.
	 */
	public static Handler mHandler;
	/**
	 * Set by init360 and used only for Resource string lookups in mPayCallback.
	 */
	public static Activity context;
	/**
	 * Set by quit360 and called from doSdkQuit's result handler.
	 */
	public static TwOfflineCallback callback;

	public static void init360(Activity context) {

		Matrix.init(context, false);

		QiHoo360Manager.context = context;
	}

	public static void pay360(Activity act, QihooPayInfo qihooPayInfo, Handler mHandler) {
		QiHoo360Manager.mHandler = mHandler;
		Intent intent = getPayIntent(act, MobileUtil.isLandScape(act), qihooPayInfo);
		intent.putExtra("function_code", 1035);
		Matrix.invokeActivity(act, intent, mPayCallback);
	}

	/**
	 * A single shared instance, so results for every pay360 call go to the static mHandler and
	 * context.
	 */
	protected static IDispatcherCallback mPayCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			Log.d("mPayCallback", "mPayCallback, data is " + data);
			// Empty or null data sends nothing to the Handler.
			if (!(TextUtils.isEmpty(data))) {
				try {
					JSONObject jsonRes = new JSONObject(data);
					// optInt returns 0 when error_code is absent, and 0 is reported as success
					// (9999).
					int errroCode = jsonRes.optInt("error_code");
					System.out.println("mPayCallback" + errroCode);
					switch (errroCode) {
					case 0:

						RequestHelper.sendMessage(mHandler, 9999,  Resource.getString(context, "tw_paying_success"));
						break;
					case -1:
					case -3:
						RequestHelper.sendMessage(mHandler, 2000,  Resource.getString(context, "tw_alipay_paying"));
						break;
					case -2:
						// -2 reports 1001 with a fixed message rather than a resource string.
						RequestHelper.sendMessage(mHandler, 1001,"正在进行支付！");
						break;
					case 1:
						RequestHelper.sendMessage(mHandler, 1000,  Resource.getString(context, "tw_paying_failed"));
						break;
					// These two codes and the default all report 1000 with tw_paying_failed.
					case 4009911:// 已购买，重复购买
					case 4010201:// 使用游戏功能时需要用户先登录认证。
						RequestHelper.sendMessage(mHandler, 1000,  Resource.getString(context, "tw_paying_failed"));
						break;
					default:
						RequestHelper.sendMessage(mHandler, 1000,  Resource.getString(context, "tw_paying_failed"));
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					RequestHelper.sendMessage(mHandler, 1000,  Resource.getString(context, "tw_paying_failed"));
				}
			}
		}
	};

	public static Intent getPayIntent(Activity act, boolean iLandScape, QihooPayInfo qihooPayInfo) {

		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", iLandScape);
		// The access token and 360 user id are passed as null.
		bundle.putString("access_token", null);
		bundle.putString("qihoo_user_id", null);
		bundle.putString("amount", qihooPayInfo.getMoneyAmount());
		bundle.putString("rate", qihooPayInfo.getExchangeRate());
		bundle.putString("product_name", qihooPayInfo.getProductName());
		bundle.putString("product_id", qihooPayInfo.getProductId());
		bundle.putString("notify_uri", qihooPayInfo.getNotifyUri());
		bundle.putString("app_name", qihooPayInfo.getAppName());
		bundle.putString("app_user_name", qihooPayInfo.getAppUserName());
		bundle.putString("app_user_id", qihooPayInfo.getAppUserId());
		// The app order id is sent under three keys: both extension fields and app_order_id.
		bundle.putString("app_ext_1", qihooPayInfo.getAppOrderId());
		bundle.putString("app_ext_2", qihooPayInfo.getAppOrderId());
		bundle.putString("app_order_id", qihooPayInfo.getAppOrderId());
		Intent intent = new Intent(act, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	public static void doSdkQuit(final Activity mActivity, boolean islandScape) {
		// A null callback is only logged; the result handler below still calls callback, so
		// quit360 should have set it.
		if (callback == null) {
			System.out.println("callback is null ");
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", islandScape);
		// Function code 2050 opens the SDK's quit screen, while pay360 uses 1035 for payment.
		bundle.putInt("function_code", 2050);
		Intent intent = new Intent(mActivity, ContainerActivity.class);
		intent.putExtras(bundle);
		Matrix.invokeActivity(mActivity, intent, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				ExitResultBean exitResultBean = new ExitResultBean();
				System.out.println("quiltData--" + data);
				try {
					JSONObject obj = new JSONObject(data);
					// A missing "which" defaults to -1, which takes the exit path.
					int which = obj.optInt("which", -1);
					switch (which) {
					case 0:
						// 第三方关闭悬浮球、继续游戏
						exitResultBean.code = 5001;
						callback.onResponse(4, Tools.ToJson(exitResultBean));
						break;
					case -1:
					default:
						// 退游戏或者点击空白区域
						mActivity.finish();
						exitResultBean.code = 5000;
						callback.onResponse(4, Tools.ToJson(exitResultBean));
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Data that cannot be parsed is treated as "continue playing" (5001), so the
					// activity stays open.
					exitResultBean.code = 5001;
					callback.onResponse(4, Tools.ToJson(exitResultBean));
				}
			}
		});
	}

	public static void quit360(Activity act, TwOfflineCallback callback) {
		// Stored before doSdkQuit because its result handler reads the static field, not a
		// parameter.
		QiHoo360Manager.callback = callback;
		boolean landScape = MobileUtil.isLandScape(act);
		System.out.println("islandScape---" + landScape);
		doSdkQuit(act, landScape);
	}

}
