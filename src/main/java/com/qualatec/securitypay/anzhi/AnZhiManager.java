/*
 * Wraps the AnzhiUserCenter and AnzhidjPay SDKs behind one shared manager that reports results to
 * an AnZhiSdkCallBack. getInstance stores the activity, and initAnzhi stores the key, secret and
 * game name and registers the listeners, so both must run before loginAnZhi, payAnZhi or
 * QuitAnZhi. Login events go from mCallback as messages to mHandler, which submits player info and
 * calls the stored callback; pay results come through callback. The keys, activity, SDK handles
 * and callbacks are static, so later calls replace what earlier calls stored.
 */
package com.qualatec.securitypay.anzhi;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.anzhi.djpay.sdk.AnzhidjPay;
import com.anzhi.djpay.sdk.inter.AnzhiDjCallback;
import com.anzhi.djpay.sdk.item.CPDJInfo;
import com.anzhi.usercenter.sdk.AnzhiUserCenter;
import com.anzhi.usercenter.sdk.inter.AnzhiCallback;
import com.anzhi.usercenter.sdk.inter.AzOutGameInter;
import com.anzhi.usercenter.sdk.inter.InitSDKCallback;
import com.anzhi.usercenter.sdk.inter.KeybackCall;
import com.anzhi.usercenter.sdk.inter.UploadScoreCallback;
import com.anzhi.usercenter.sdk.item.CPInfo;
import com.anzhi.usercenter.sdk.item.UserGameInfo;
import com.qualatec.securitypay.common.DeviceUtil;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.game.ad.tools.Resource;

import org.json.JSONException;
import org.json.JSONObject;

public class AnZhiManager implements AzOutGameInter, InitSDKCallback,
		KeybackCall, UploadScoreCallback {

	private static String AppSecret;
	private static String Appkey;
	private static String gameName;

	private static AnzhiUserCenter mAnzhiCenter;
	private static AnzhidjPay mAnzhidjPay;

	private static Activity mContext;

	private static AnZhiManager mAnZhiManager = null;

	private static AnZhiSdkCallBack mSdkManagerCall;

	private static Handler mPayHandler;

	/**
	 * Each call replaces the stored activity even when the instance already exists, so toasts,
	 * logins and payments use whichever activity was passed last.
	 */
	public static AnZhiManager getInstance(Activity mContext) {
		AnZhiManager.mContext = mContext;
		if (mAnZhiManager == null) {
			mAnZhiManager = new AnZhiManager();
		}
		return mAnZhiManager;
	}

	/**
	 * callback_key selects logout or login, and login outcomes go to mHandler as what 1 (desc,
	 * loginName, uid) or what 2 (code_erro, desc_erro). A JSON parse failure is only printed, so
	 * the stored callback hears nothing.
	 */
	AnzhiCallback mCallback = new AnzhiCallback() {

		@Override
		public void onCallback(CPInfo cpInfo, String strJson) {
			try {
				JSONObject object = new JSONObject(strJson);
				String key = object.optString("callback_key");
				if ("key_logout".equals(key)) {

					// Duration 0 equals Toast.LENGTH_SHORT. The empty what 2 message that follows
					// reaches loginErroAZ with code 0 and a null description, since its Bundle has
					// neither key.
					Toast.makeText(mContext, "已退出账户 ！", 0).show();

					mHandler.sendEmptyMessage(2);
				} else if ("key_login".equals(key)) {
					int code = object.optInt("code");
					String strDesc = object.optString("code_desc");
					String loginName = object.optString("login_name");
					String uid = object.optString("uid");
					if (code == 200) {// 200 为登陆成功
						Message msg = new Message();
						Bundle Bundle = new Bundle();
						Bundle.putString("desc", strDesc);
						Bundle.putString("loginName", loginName);
						Bundle.putString("uid", uid);
						msg.setData(Bundle);
						msg.what = 1;
						mHandler.sendMessage(msg);

					} else {
						// 登陆失败

						Message msg = new Message();
						Bundle Bundle = new Bundle();
						Bundle.putInt("code_erro", code);
						Bundle.putString("desc_erro", strDesc);
						msg.what = 2;
						msg.setData(Bundle);
						mHandler.sendMessage(msg);

					}

				}
			} catch (JSONException e) {
				System.out.println("ClassNotFoundException");
			}

		}
	};

	/**
	 * Built with the Looper of the thread that first calls getInstance, so SDK callbacks posted
	 * here run on that thread.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 1:
				String loginNameT = msg.getData().getString("loginName");
				String uidT = msg.getData().getString("uid");
				// Reports the player under the game name stored by initAnzhi before passing the
				// uid to the callback.
				UserGameInfo info = new UserGameInfo();
				info.setAppName(gameName);
				info.setNickName(loginNameT);
				info.setUid(uidT);
				AnzhiUserCenter.getInstance().submitGameInfo(mContext, info);
				mSdkManagerCall.loginSuccessAZ(uidT);
				System.out.println("AnZhi Login Success----");

				break;

			case 2:
				int code = msg.getData().getInt("code_erro");
				String strDesncT = msg.getData().getString("desc_erro");
				System.out.println("AnZhi Login Fail----");
				mSdkManagerCall.loginErroAZ(code, strDesncT);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Registered in initAnzhi; upload-score and key-back events are accepted and ignored.
	 */
	@Override
	public void onUploadScoreFinished() {

	}

	@Override
	public void KeybackCall(String key) {

	}

	/**
	 * Needs getInstance first, because the SDK init uses the stored activity. The key and secret
	 * saved here are reused by payAnZhi, and the callback receives login results until loginAnZhi
	 * replaces it.
	 */
	public void initAnzhi(String Appkey, String AppSecret,
			AnZhiSdkCallBack mSdkManagerCall, String gameName) {

		AnZhiManager.Appkey = Appkey;

		AnZhiManager.AppSecret = AppSecret;

		AnZhiManager.mSdkManagerCall = mSdkManagerCall;

		AnZhiManager.gameName = gameName;

		CPInfo info = new CPInfo();

		System.out.println("AppKey-" + Appkey);

		info.setAppKey(Appkey);

		info.setSecret(AppSecret);

		info.setChannel("AnZhi");

		System.out.println("gameName  is " + gameName);

		info.setGameName(gameName);

		info.setGameType(1);

		info.setRank(false);

		info.setBindAccount(true);

		try {
			Class<?> sdkClass = Class
					.forName("com.anzhi.usercenter.sdk.AnzhiUserCenter");

			if (sdkClass != null) {
				mAnzhiCenter = AnzhiUserCenter.getInstance();

				mAnzhiCenter.azinitSDK(mContext, info, this, this);

				mAnzhiCenter.setKeybackCall(this);

				mAnzhiCenter.setCallback(mCallback);

				mAnzhiCenter.setUploadScoreCallback(this);

				mAnzhiCenter
						.setActivityOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}

		} catch (ClassNotFoundException e) {
			System.out.println("ClassNotFoundException");
		}

	}

	/**
	 * mSdkManagerCall is null until initAnzhi has stored it.
	 */
	public void initSdkCallcack() {

		mSdkManagerCall.initAZ(true);
	}

	@Override
	public void azOutGameInter() {
		mAnzhiCenter.removeFloaticon(mContext);
		mContext.finish();
	}

	/**
	 * mAnzhiCenter is set only by initAnzhi, so calling this earlier throws NullPointerException.
	 * QuitAZ goes to the passed callback, not the stored one, right after azoutGame returns.
	 */
	public void QuitAnZhi(AnZhiSdkCallBack mSdkManagerCall) {

		mAnzhiCenter.azoutGame();

		mSdkManagerCall.QuitAZ();

	}

	/**
	 * Replacing the stored callback redirects the result that mHandler handles to this caller.
	 */
	public void loginAnZhi(AnZhiSdkCallBack mSdkManagerCall) {

		AnZhiManager.mSdkManagerCall = mSdkManagerCall;

		mAnzhiCenter.login(mContext, true);

	}

	/**
	 * Without a network it sends what 1000 with tw_err_network and shows that text as a toast.
	 * Otherwise it stores the handler and callback, rebuilds the pay SDK with the key and secret
	 * from initAnzhi and starts payment; any exception also yields what 1000 with the network
	 * text.
	 */
	public void payAnZhi(String productName, float orderPrice, String Kpuid,
			String POrderNum, Handler mHandler,
			AnZhiSdkCallBack mSdkManagerCall) {

		if (!DeviceUtil.haveInternet(mContext)) {
			RequestHelper.sendMessage(mHandler, 1000,
					Resource.getString(mContext, "tw_err_network"));
			Toast.makeText(mContext,
					Resource.getString(mContext, "tw_err_network"),
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				Class<?> sdkClass = Class
						.forName("com.anzhi.djpay.sdk.AnzhidjPay");

				if (sdkClass != null) {

					AnZhiManager.mSdkManagerCall = mSdkManagerCall;

					AnZhiManager.mPayHandler = mHandler;

					CPDJInfo info = new CPDJInfo();

					info.setOpenOfficialLogin(false);

					info.setAppKey(Appkey);

					info.setSecret(AppSecret);

					info.setChannel("AnZhi");

					System.out.println("AppKey-" + Appkey + ",price-"
							+ orderPrice + ",cpOrder-" + POrderNum);

					mAnzhidjPay = AnzhidjPay.getInstance();

					mAnzhidjPay.azinitSDK(mContext, info, callback);

					// POrderNum fills both of the last two arguments.
					mAnzhidjPay.pay(mContext, productName, orderPrice,
							POrderNum, POrderNum);
				}

			} catch (Exception e) {
				System.out.println("Cannot com.anzhi.djpay.sdk.AnzhidjPay");
				RequestHelper.sendMessage(mHandler, 1000,
						Resource.getString(mContext, "tw_err_network"));
			}
		}

	}

	/**
	 * Status 0 goes to payAZ, and an exception from it is only printed; any other status sends
	 * what 1000 with the SDK text to the handler stored by payAnZhi.
	 */
	AnzhiDjCallback callback = new AnzhiDjCallback() {

		@Override
		public void onCallback(int statueCode, String mMsg) {
			switch (statueCode) {

			case 0:

				// 支付成功。statueCode=0

				try {

					mSdkManagerCall.payAZ(mMsg);

				} catch (Exception e) {
					System.out.println("anzhi onCallBack");
				}

				break;

			default:

				RequestHelper.sendMessage(mPayHandler, 1000, mMsg);

				break;

			}

		}
	};

}
