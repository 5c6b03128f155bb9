/*
 * Static entry point that a host game calls for init, login, payment, exit, cloud storage, code
 * redemption and Activity lifecycle forwarding. Most methods read
 * InitPayService.getInstance().getChannelsId() and compare it with the channel ids held in
 * twOfflineSetting to pick a channel-specific manager, or fall back to built-in behaviour. Results
 * go back through TwOfflineCallback.onResponse with a first argument that marks the event kind (2
 * login, 3 pay, 4 exit) and a JSON body built by Tools.ToJson. init has to run first: the login
 * and pay methods check PaySettings.isInit(), and the four-argument pay also needs isLogin() and
 * isEndInit(). Network calls fill a String map and run an HttpAsyncTask with an integer argument
 * (11 set, 12 get, 13 session check, 15 redeem), receiving the reply on a TwCallback.
 */
package com.qualatec.securitypay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qualatec.securitypay.anzhi.AnZhiManager;
import com.qualatec.securitypay.anzhi.AnZhiSdkCallBack;
import com.qualatec.securitypay.bdpx.BaiduManager;
import com.qualatec.securitypay.bean.GoodsPayInfo;
import com.qualatec.securitypay.callback.IPayResultCallback;
import com.qualatec.securitypay.callback.TwOnlinecallBack;
import com.qualatec.securitypay.cmpay.CMPayer;
import com.qualatec.securitypay.common.DeviceUtil;
import com.qualatec.securitypay.common.HttpAsyncTask;
import com.qualatec.securitypay.common.ICCID;
import com.qualatec.game.ad.tools.Resource;
import com.qualatec.securitypay.common.TwCallback;
import com.qualatec.securitypay.ctpay.CTPayer;
import com.qualatec.securitypay.cupay.CUPayer;
import com.qualatec.securitypay.online.OnlineManager;
import com.qualatec.securitypay.oppo.OppoManager;
import com.qualatec.securitypay.qihoo360.QiHoo360Manager;
import com.qualatec.securitypay.third.MiManager;
import com.qualatec.securitypay.uc.UcManager;
import com.qualatec.securitypay.ui.TwLoginDialog;
import com.qualatec.securitypay.ui.TwSplashActivity;
import com.qualatec.securitypay.util.DesUtil;
import com.qualatec.securitypay.util.MD5;
import com.qualatec.securitypay.util.TwOfflinePayUtil;
import com.qualatec.securitypay.yyb.YYBManager;
import com.qualatec.twOfflineSdk.bean.CacheModel;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.Goods;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.LoginTypeBean;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.bean.ReturnModel;
import com.qualatec.twOfflineSdk.bean.UserBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;
import com.qualatec.twOfflineSdk.callback.TwStorageGetCallBack;
import com.qualatec.twOfflineSdk.callback.TwStorageSetCallBack;
import com.qualatec.twOfflineSdk.tools.ActivityTools;
import com.qualatec.twOfflineSdk.tools.CallBackTools;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.tw.OnLinePaySdk.TwOnlineSDK;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付SDK的入口程序
 */
@SuppressLint("NewApi")
public class MobilePayerImpl {
	private static final String TAG = "MobliePayerImpl";
	/**
	 * Written by init through setAppId and read by getAppId, which redeemCode uses for its "appId"
	 * parameter.
	 */
	private static String appId;
	private static Activity activity;
	/**
	 * Assigned by the four-argument pay before any validation and read by onPayCallback, so an
	 * asynchronous pay result goes to the callback of the latest such call; the overload that
	 * takes a channel does not assign it.
	 */
	private static TwOfflineCallback callback;
	// 百度平台
	
	
	private static boolean isinitbaidu = false;
	// 用户登录的返回code和msg
	private static LoginResultBean loginResultBean = new LoginResultBean();
	
	private static   boolean  twExitstat=false;
	
	
	

	
	
	private static TwOnlinecallBack twOnlineCallback;
	
	/**
	 * 用户是否正在支付
	 */
	private static boolean isPaying = false;

	/**
	 * Delegates to CMPayer without checking the current channel, unlike viewMoreGames, which only
	 * does this for the CMCC channel id.
	 */
	public static void cmccViewMoreGames(Context context) {
		CMPayer.cmccViewMoreGames(context);
	}

	/**
	 * 退出时弹出的系统确认对话框
	 * 
	 * @param activity
	 * @param exitResultBean
	 * @param exitCallback
	 */
	private static void doAndroidExit(final Activity activity, final ExitResultBean exitResultBean, final TwOfflineCallback exitCallback) {
		// Fallback exit prompt; both buttons dismiss the dialog and report an event of kind 4, so
		// the caller gets exactly one exit result per click.
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setMessage("确认退出吗？");
		dialog.setTitle("提示");
		dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 关闭最后停留的activity
				activity.finish();
				// 5000 means the player confirmed the exit, the same code that the quitGame path
				// in doTwExit sends; the activity is finished before the callback runs.
				exitResultBean.code = 5000;
				exitCallback.onResponse(4, Tools.ToJson(exitResultBean));
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 5001 means the player stays in the game; the activity is left running, matching
				// the returnGame path in doTwExit.
				exitResultBean.code = 5001;
				exitCallback.onResponse(4, Tools.ToJson(exitResultBean));
			}
		});
		dialog.create().show();
	}

	/**
	 * Fire-and-forget server check of a stored user session: the reply is only printed, and any
	 * exception while building or starting the task is printed and swallowed, so callers never
	 * learn the outcome.
	 */
	public static void doCheckSession(String userId, String sessionCheckId) {

		try {
			HashMap<String, String> dataMap = new HashMap<String, String>();
			String app_id = PaySettings.getInstance().getTwPayConfig().getApplicationId();
			dataMap.put("appId", app_id);
			dataMap.put("userId", userId);
			dataMap.put("sessionCheckId", sessionCheckId);
			// 添加验证码md5，防止篡改，md5的规则：applicationId+userId+sessionCheckId+verifyCode四个字段拼接成字符串后，做MD5加密
			String md5Verify = MD5.getMD5(app_id + userId + sessionCheckId + InitPayService.getInstance().twOfflineSetting.getVerifyCode());
			dataMap.put("verifyCode", md5Verify);
			HttpAsyncTask task = new HttpAsyncTask(new TwCallback() {
				@Override
				public void responseData(String msg) {
					if (msg != null) {
						System.out.println(msg);
					}
				}
			}, dataMap);
			// Build.VERSION.SDK is a string and is parsed here; executeOnExecutor exists only from
			// API 11, where plain execute runs tasks one after another, so the thread pool lets
			// this request run alongside other tasks.
			if (Integer.parseInt(Build.VERSION.SDK) < 11) {// 兼容3.0以下版本
				task.execute(13);
			} else {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 13);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Three outcomes: not initialised reports 3001 and shows a toast; a settings file with
	 * isEnterGameShow false skips any UI and reports 3006; otherwise TwLoginDialog gets the
	 * channel id and callback and reports the login result itself.
	 */
	public static void doLogin(Activity activity, final TwOfflineCallback callback) {
		System.out.println("doLogin");
		if (!PaySettings.getInstance().isInit()) {
			LoginResultBean loginResultBean = new LoginResultBean();
			loginResultBean.code = 3001;
			callback.onResponse(2, Tools.ToJson(loginResultBean));
			Toast.makeText(activity, "You haven't inited, pls do init first!", Toast.LENGTH_SHORT).show();
			System.out.println("You haven't inited, pls do init first!");
			return;
		}

		if (!Tools.getSettingFromAssets(activity).isEnterGameShow()) {
			System.out.println("isEnterGameShow is false");
			// The flag has to be set here because the four-argument pay rejects every call with
			// "not logined" while isLogin() is false.
			PaySettings.getInstance().setLogin(true);
			// Writes into the shared static bean, so a userId set by an earlier AnZhi login
			// success is still part of this JSON.
			loginResultBean.code = 3006;
			callback.onResponse(2, Tools.ToJson(loginResultBean));
			return;
		}

		TwLoginDialog loginDialog = new TwLoginDialog(activity, Resource.getStyle(activity, "TwDialogStyle"), InitPayService.getInstance().getChannelsId(), callback);
		loginDialog.show();
	}

	/**
	 * Handles the two codes returned by getLoginType: 100 starts the channel's own login and 101
	 * is a guest login. Any other loginType passes both cases and returns without calling the
	 * callback.
	 */
	public static void doLoginWithoutUI(final Activity activity, final TwOfflineCallback callback, int loginType) {
		final LoginResultBean resultBean = new LoginResultBean();
		if (!PaySettings.getInstance().isInit()) {
			resultBean.code = 3001;
			callback.onResponse(2, Tools.ToJson(resultBean));
			return;
		}

		switch (loginType) {
		// The channel login needs a network connection; without one the code is 3001, the same
		// value used when init has not run, plus the tw_err_network toast.
		case 100:// 360

			if (!DeviceUtil.haveInternet(activity)) {
				resultBean.code = 3001;
				callback.onResponse(2, Tools.ToJson(resultBean));
				Toast.makeText(activity, Resource.getString(activity, "tw_err_network"), Toast.LENGTH_SHORT).show();
				return;
			}
			// doThirdPartLogin only starts the channel login, and the login flag is set right
			// after it, before the channel reports success or failure.
			doThirdPartLogin(activity, callback);
			PaySettings.getInstance().setLogin(true);
			break;
		// Guest login: a session check is started only when a stored user has a non-blank userId
		// and token; whether or not that check runs, 3006 is reported and the user is marked
		// logged in at once.
		case 101:
			UserBean loginedUser = Tools.getLoginUserBean(activity, true);
			if (loginedUser != null) {

				if (loginedUser.userId != null && !loginedUser.userId.trim().equals("") && loginedUser.token != null && !loginedUser.token.trim().equals("")) {
					doCheckSession(loginedUser.userId, loginedUser.token);
				}

			}
			resultBean.code = 3006;
			callback.onResponse(2, Tools.ToJson(resultBean));
			PaySettings.getInstance().setLogin(true);
			break;
		}
	}

	/**
	 * The channel id is compared case-insensitively with getChannel360() and exactly with the
	 * rest, and the first match wins. Only the AnZhi branch builds the login result here; the
	 * others pass the callback to their manager, YYBManager.onQQLogin gets none, and a null or
	 * unmatched channel id does nothing.
	 */
	public static void doThirdPartLogin(Activity activity, final TwOfflineCallback callback) {
		if (InitPayService.getInstance().getChannelsId() != null) {
			if (InitPayService.getInstance().getChannelsId().equalsIgnoreCase(InitPayService.getInstance().twOfflineSetting.getChannel360())) {
				OnlineManager.doOnlineSdkLogin(activity, callback);
			} else if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelXM())) {
				MiManager.doMiLogin(activity, callback);
			} else if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelAZ())) {
				AnZhiManager.getInstance(activity).loginAnZhi(new AnZhiSdkCallBack() {
					@Override
					public void loginSuccessAZ(String anzhiId) {
						super.loginSuccessAZ(anzhiId);
						// Success reports 3000 with the AnZhi id as userId and sets the login
						// flag; the error path below reports 3004 and clears the flag, so pay
						// refuses until a later login succeeds.
						loginResultBean.code = 3000;
						loginResultBean.userId = anzhiId;
						callback.onResponse(2, Tools.ToJson(loginResultBean));
						PaySettings.getInstance().setLogin(true);
					}

					@Override
					public void loginErroAZ(int code, String desc) {
						super.loginErroAZ(code, desc);
						loginResultBean.code = 3004;
						callback.onResponse(2, Tools.ToJson(loginResultBean));
						PaySettings.getInstance().setLogin(false);
					}
				});
			} else if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelYYB())) {
				YYBManager.onQQLogin();
			}
		}
	}

	/**
	 * 退出时先尝试调用广告SDK的退出界面，失败时弹出系统对话框
	 * 
	 * @param activity
	 * @param exitResultBean
	 * @param exitCallback
	 */
	private static void doTwExit(final Activity activity, final ExitResultBean exitResultBean, final TwOfflineCallback exitCallback) {
		// The ad SDK is reached only through reflection, so this class compiles and runs without
		// it. Class.forName or getMethod failing, or the invoked call throwing, lands in the catch
		// block, which shows the system dialog instead.
		try {
			Class adManager = Class.forName("com.qualatec.game.ad.AdSdkManager");
			Class quitListener = Class.forName("com.qualatec.game.ad.listener.TwQuitGameCallback");
			if (adManager != null) {
				Object instance = adManager.getMethod("getInstance", Context.class).invoke(null, activity);

				// A dynamic Proxy implements the ad SDK's quit-listener interface: quitGame()
				// finishes the activity and reports 5000, returnGame() reports 5001, and any other
				// method call returns Integer -1 without a callback.
				Object proxyInstance = Proxy.newProxyInstance(quitListener.getClassLoader(), new Class<?>[] { quitListener }, new InvocationHandler() {

					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						String methodName = method.getName();
						Class<?>[] parameterTypes = method.getParameterTypes();
						Object result = -1;
						if ("quitGame".equals(methodName) && parameterTypes.length == 0) {
							// 确定退出
							activity.finish();
							exitResultBean.code = 5000;
							exitCallback.onResponse(4, Tools.ToJson(exitResultBean));
							result = 1;
						} else if ("returnGame".equals(methodName) && parameterTypes.length == 0) {
							// 继续游戏
							exitResultBean.code = 5001;
							exitCallback.onResponse(4, Tools.ToJson(exitResultBean));
							result = 1;
						}
						return result;
					}
				});

				// Calls AdSdkManager.quitGame(activity, listener) on the instance from
				// getInstance(Context); the exit result arrives later through the proxy, not from
				// this call.
				adManager.getMethod("quitGame", Activity.class, quitListener).invoke(instance, activity, proxyInstance);
				Log.e("MobilePayer", "load qualatec ad exit");
			} else {
				doAndroidExit(activity, exitResultBean, exitCallback);
			}
		} catch (Exception e) {
			e.printStackTrace();
			doAndroidExit(activity, exitResultBean, exitCallback);
		}
	}

	/**
	 * Reads a cloud-stored value. A blank key fails at once with 1002. A reply with code "0000"
	 * and non-blank content is 3DES-decrypted and passed to onSuccess; blank content or another
	 * code gives onError(content, 1001); a null reply, a parse or decrypt exception, or a failure
	 * to start the task gives onError(key, 1005).
	 */
	public static void get(String key, TwStorageGetCallBack callback) {
		if (key == null || key.trim().equals("")) {
			callback.onError("key can not be null value", 1002);
			return;
		}
		try {
			HashMap<String, String> dataMap = new HashMap<String, String>();
			// The key is prefixed with Tools.genarateUUID(), the same way set builds its key, so
			// both sides must keep using the same prefix.
			dataMap.put("key",Tools.genarateUUID()+key);
			HttpAsyncTask task = new HttpAsyncTask(new TwCallback() {
				@Override
				public void responseData(String msg) {
					if (msg != null) {
						try {
							ReturnModel m = new Gson().fromJson(msg, ReturnModel.class);
							if (m.getCode().equals("0000")) {
								if (m.getContent() != null && !m.getContent().trim().equals("")) {
									String decryptedString = DesUtil.decrypt3des(m.getContent(), "REPLACE_WITH_24_CHAR_KEY");
									System.out.println("decryptedString is " + decryptedString);
									callback.onSuccess(key, decryptedString);
								} else {
									callback.onError(m.getContent(), 1001);
								}
							} else {
								callback.onError(m.getContent(), 1001);
							}
						} catch (Exception e) {
							callback.onError(key, 1005);
						}
					} else {
						callback.onError(key, 1005);
					}
				}
			}, dataMap);
			if (Integer.parseInt(Build.VERSION.SDK) < 11) {// 兼容3.0以下版本
				task.execute(12);
			} else {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 12);
			}
		} catch (Exception e) {
			callback.onError(key, 1005);
		}
	}

	public static String getAppId() {
		return appId;
	}

	/**
	 * 返回声明信息
	 * 
	 * @return
	 */
	public static String getDeclareMsg() {
		// Builds a one-element array, e.g. [{"type":"1","msg":"<declare text>"}]. If put throws,
		// the exception is only printed and the array may still be empty, returning "[]".
		JSONArray declareMsg = new JSONArray();
		JSONObject o1 = new JSONObject();
		try {
			o1.put("type", "1");
			o1.put("msg", InitPayService.getInstance().twOfflineSetting.getDeclareMsg());
			declareMsg.put(0, o1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println(declareMsg.toString());
		return declareMsg.toString();
	}

	/**
	 * 根据商品id获取商品信息
	 * 
	 * @param goodsId
	 * @return
	 */
	public static Goods getGoodById(String goodsId) {
		// A null id returns null without a lookup; any other id goes to PayHelper.getGood.
		if (goodsId == null) {
			return null;
		}
		return PayHelper.getGood(goodsId);
	}

	/**
	 * Returns null until isEndInit() is true or when the id is unknown; otherwise a single object
	 * such as {"goodsId":"g1","goodsName":"Coins","price":...}. A JSONException also returns null,
	 * since result is still null at that point.
	 */
	public static String getGoodsFromGoodsId(String goodsId) {
		String result = null;
		if (PaySettings.getInstance().isEndInit()) {
			// The same goods is looked up several times, so each getGood call must return the same
			// entry for this id.
			if (PayHelper.getGood(goodsId) == null) {
				return null;
			}
			JSONObject jo = new JSONObject();
			try {
				jo.put("goodsId", PayHelper.getGood(goodsId).getGoodsId());
				jo.put("goodsName", PayHelper.getGood(goodsId).getGoodsName());
				jo.put("price", PayHelper.getGood(goodsId).getPrice());
			} catch (JSONException e) {
				return result;
			}
			result = jo.toString();
		}
		return result;
	}

	/**
	 * 返回登录方式
	 * 
	 * @return
	 */
	public static List<LoginTypeBean> getLoginType() {
		// The guest entry (101) always comes first; the 360 entry (100) is added only when the
		// channel id equals getChannel360() exactly, while doThirdPartLogin matches it ignoring
		// case. The codes are the ones doLoginWithoutUI accepts.
		List<LoginTypeBean> result = new ArrayList<LoginTypeBean>();
		LoginTypeBean ltb = new LoginTypeBean();
		ltb.setLoginType(101);
		ltb.setLoginTypeName("游客登录");
		result.add(ltb);
		if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannel360())) {
			LoginTypeBean ltb1 = new LoginTypeBean();
			ltb1.setLoginType(100);
			ltb1.setLoginTypeName("360登录");
			result.add(ltb1);
		}
		return result;
	}

	/**
	 * Maps the device's operator code to one of three names by comparing it with the
	 * ICCID.OPERATOR codes; an unknown or null code returns null.
	 */
	public static String getOperatorCode(Activity activity) {
		String result = null;
		;
		String operatorCode = DeviceUtil.getOperatorCode(activity);
		if (operatorCode != null) {
			if (ICCID.OPERATOR.CHINAMOBILE.getCode().equals(operatorCode)) {
				result = "CHINAMOBILE";
			} else if (ICCID.OPERATOR.CHINAUNICOM.getCode().equals(operatorCode)) {
				result = "CHINAUNICOM";
			} else if (ICCID.OPERATOR.CHINATELECOM.getCode().equals(operatorCode)) {
				result = "CHINATELECOM";
			}
		}
		return result;
	}

	/**
	 * 初始化
	 * 
	 * @param activity
	 * @param appId
	 * @param callback
	 */
	public static void init(Activity activity, String appId, TwOfflineCallback callback) {
		// Order matters: the app id, context, device info, main activity and init callback are
		// stored before doInit, so code run during init can read them. The splash activity is
		// launched before doInit when the configured splash time is non-zero, and doInit gets the
		// same callback.
		setAppId(appId);
		PaySettings.getInstance().setContext(activity);
		PaySettings.getInstance().setDeviceInfo(DeviceUtil.getDeviceInfo(activity));
		InitPayService service = InitPayService.getInstance();
		ActivityTools.setMainActivity(activity);
		CallBackTools.setInitCallback(callback);

		if (InitPayService.getInstance().twOfflineSetting.getSplashTime() != 0) {
			System.out.println("start TwSplashActivity");
			activity.startActivity(new Intent(activity, TwSplashActivity.class));
		}
		service.doInit(activity, appId, callback);

	}

	/**
	 * 中国移动音乐是否可用
	 * 
	 * @return
	 */
	public static boolean isCmccMusicEnabled() {
		return CMPayer.isCmccMusicEnabled();
	}

	/**
	 * 检查第三方的账号是否已经登陆
	 * 
	 * @return
	 */
	public static boolean isThirdPartAccoutLogined() {
		return PaySettings.getInstance().isThirdPartLogined();
	}

	/**
	 * Returns null until isEndInit() is true. Otherwise it returns one JSON object per configured
	 * goods in list order, e.g. two goods give [{"goodsId":...},{"goodsId":...}] and an empty list
	 * gives "[]"; a JSONException drops the partial array and returns null.
	 */
	public static String loadCatalog() {
		String result = null;
		if (PaySettings.getInstance().isEndInit()) {
			JSONArray ja = new JSONArray();
			JSONObject jo = null;

			List<Goods> goodsList = PaySettings.getInstance().getTwPayConfig().getGoodses();
			try {
				for (int i = 0; i < goodsList.size(); i++) {
					jo = new JSONObject();
					jo.put("goodsId", goodsList.get(i).getGoodsId());
					jo.put("goodsName", goodsList.get(i).getGoodsName());
					jo.put("price", goodsList.get(i).getPrice());
					ja.put(jo);
				}
			} catch (JSONException e) {
				System.out.println(e.toString());
				return null;
			}
			result = ja.toString();
		}
		return result;
	}

	/**
	 * Only logs; no channel manager receives activity results through this method.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("onActivityResult");
	}

	public static void onCreate(Activity t) {
		System.out.println("onActivityResult");
	}

	/**
	 * android生命周期，当activity退出的时候调用
	 * 
	 * @param activity
	 */
	public static void onDestroy(Activity activity) {
		// At most one channel teardown runs: a channel id found in getChannelBD() stops the
		// floating-window service by reflection, the 360 channel calls TwOnlineSDK.onDestroy, and
		// UC is handled only when the UC SDK is enabled. Method.invoke ignores its receiver for a
		// static method, so passing the Class object works.
		if (InitPayService.getInstance().twOfflineSetting.getChannelBD().contains(InitPayService.getInstance().getChannelsId())) {
			try {
				Class<?> baiduManager = Class.forName("com.qualatec.securitypay.bdpx.BaiduManager");
				Method method = baiduManager.getMethod("stopSuspenstionService", Context.class);
				method.invoke(baiduManager, (Context) activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannel360())) {
			TwOnlineSDK.onDestroy(activity);
		} else if (InitPayService.getInstance().twOfflineSetting.isUcSDKUsed() && InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())) {
			UcManager.onDestroy(activity);
		}
		// Runs for every channel after the teardown above; the social module is optional, so a
		// missing class or method is printed and ignored.
		try {
			Class<?> social = Class.forName("com.qualatec.social.Social");
			Method method = social.getMethod("destroy", Activity.class);
			method.invoke(social, activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * android生命周期，如果是singInstance或者singTask模式，涉及内存回收 onCreate(null); if(intent != null)
	 * onNewIntent();
	 * 
	 * @param intent
	 */
	public static void onNewIntent(Intent intent) {
		// The TX channel matches an empty branch, so it blocks the later branches. UC receives the
		// main activity saved by init, not the intent, and YYB receives the intent itself.
		if (InitPayService.getInstance().getChannelsId() != null && InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelTX())) {

		} else if (InitPayService.getInstance().twOfflineSetting.isUcSDKUsed() && InitPayService.getInstance().getChannelsId() != null && InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())) {
			UcManager.onNewIntent(ActivityTools.getMainActivity());
		} else if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelYYB())) {
			YYBManager.onNewIntent(intent);
		}
	}

	/**
	 * android生命周期
	 * 
	 * @param activity
	 */
	public static void onPause(Activity activity) {
		System.out.println("onPause");
		// Same dispatch order as onResume: TX does nothing, then MM, CUCC, BD, CTCC and UC are
		// tried in turn, and only the first match runs. BD and CTCC are matched with contains on
		// their setting, the rest with equals.
		if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelTX())) {

		} else {
			if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelMM())) {// 移动MM计费点接入开始
				try {
					// The MM agent class is loaded by reflection so this works without it; any
					// failure, including a missing class, is only printed.
					Class<?> mobileAgent = Class.forName("com.chinaMobile.MobileAgent");
					if (mobileAgent != null) {
						Method mobilePause = mobileAgent.getMethod("onPause", Context.class); // 反射获取方法
						mobilePause.invoke(mobileAgent, (Context) activity);// 调用该方法
						Log.e("MobilePayer", "calling MM opPause");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelCUCC())) {
				CUPayer.onPause(activity);
			} else if (InitPayService.getInstance().twOfflineSetting.getChannelBD().contains(InitPayService.getInstance().getChannelsId())) {
				try {
					// Each reflection failure is caught and printed on its own, so a missing
					// BaiduManager or onPause method never stops the host's onPause.
					Class<?> baiduManager = Class.forName("com.qualatec.securitypay.bdpx.BaiduManager");
					Method method = baiduManager.getMethod("onPause", Context.class);
					method.invoke(baiduManager, (Context) activity);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			} else if (InitPayService.getInstance().twOfflineSetting.getChannelCTCC().contains(InitPayService.getInstance().getChannelsId())) {
				CTPayer.onPause(activity);
			} else if (InitPayService.getInstance().twOfflineSetting.isUcSDKUsed() && InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())) {
				UcManager.onPause(activity);
			}
		}
	}

	/**
	 * Called when a payment finishes: clears the isPaying flag, closes the pay chooser dialog if
	 * it is open, and sends an event of kind 3 to the callback saved by the four-argument pay.
	 */
	public static void onPayCallback(int channelId, String result, String orderNumber) {
		isPaying = false;
		Log.e("onPayCallback", "code is " + channelId + " msg is " + result+" orderNumber"+orderNumber);
		if (TwOfflinePayUtil.getTwPayUtil().isOpened()) {
		TwOfflinePayUtil.getTwPayUtil().dismissDialog();
		}

		PayResultBean pr = new PayResultBean();
		;
		// The first argument is reported as the result code, and orderNumber fills both orderId
		// and tradeId, e.g. (0, "ok", "A1") gives code 0, msg "ok", orderId "A1", tradeId "A1".
		pr.code = channelId;
		pr.msg = result;
		pr.orderId = orderNumber;
		pr.tradeId = orderNumber;
		callback.onResponse(3, Tools.ToJson(pr));
		Log.e("onPayCallback2", "code is " + channelId + " msg is " + result);
	}

	/**
	 * android生命周期
	 */
	public static void onRestart(Activity activity) {
		// Only UC, when its SDK is enabled, gets a restart hook; the TX channel matches the empty
		// branch first.
		if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelTX())) {

		} else if (InitPayService.getInstance().twOfflineSetting.isUcSDKUsed() && InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())) {
			UcManager.onRestart(activity);
		}
	}

	/**
	 * android生命周期
	 * 
	 * @param activity
	 */
	public static void onResume(Activity activity) {
		// Mirrors onPause: the channel hooks are tried in the same order and only the first match
		// runs.
		System.out.println("onResume");
		if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelTX())) {

		} else {
			if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelMM())) {
				// 移动MM计费点接入开始
				try {
					Class<?> mobileAgent = Class.forName("com.chinaMobile.MobileAgent");
					if (mobileAgent != null) {
						Method mobileResume = mobileAgent.getMethod("onResume", Context.class); // 反射获取方法
						mobileResume.invoke(mobileAgent, (Context) activity);// 调用该方法
						Log.e("MobilePayer", "calling MM onResume");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 移动MM计费点结束
			} else if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelCUCC())) {
				CUPayer.onResume(activity);
			} else if (InitPayService.getInstance().twOfflineSetting.getChannelBD().contains(InitPayService.getInstance().getChannelsId())) {
				try {
					// Reflection keeps this class free of a hard link to BaiduManager's onResume;
					// each failure is printed and swallowed.
					Class<?> baiduManager = Class.forName("com.qualatec.securitypay.bdpx.BaiduManager");
					Method method = baiduManager.getMethod("onResume", Context.class);
					method.invoke(baiduManager, (Context) activity);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			} else if (InitPayService.getInstance().twOfflineSetting.getChannelCTCC().contains(InitPayService.getInstance().getChannelsId())) {
				CTPayer.onResume(activity);
			} else if (InitPayService.getInstance().twOfflineSetting.isUcSDKUsed() && InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())) {
				UcManager.onResume(activity);
			}
		}

	}

	/**
	 * android生命周期
	 */
	public static void onStart(Activity activity) {
		// Unlike onRestart and onStop, this checks the channel id for null before comparing, so a
		// null id just skips the UC hook.
		if (InitPayService.getInstance().twOfflineSetting.isUcSDKUsed() && InitPayService.getInstance().getChannelsId() != null && InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())) {
			UcManager.onStart(activity);
		}
	}

	/**
	 * android生命周期
	 */
	public static void onStop(Activity activity) {
		// Same shape as onRestart: TX does nothing, and UC gets onStop only when its SDK is
		// enabled.
		if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelTX())) {

		} else if (InitPayService.getInstance().twOfflineSetting.isUcSDKUsed() && InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())) {
			UcManager.onStop(activity);
		}
	}

	/**
	 * 支付
	 * 
	 * @param payCode
	 * @param orderId
	 * @param activity
	 * @param callback
	 */
	public static void pay(String payCode, String orderId, Activity activity, TwOfflineCallback callback) {
		
		// Every failure below reports an event of kind 3 with code 1000 and returns. The checks
		// run in order: init and login, null parameters, isEndInit(), then PayHelper.init(); after
		// that the number of pay infos for the payCode decides between a chooser dialog, a direct
		// payment or an error.
		System.out.println("payCode is " + payCode);
		MobilePayerImpl.callback = callback;
		
		if (!PaySettings.getInstance().isInit() || !PaySettings.getInstance().isLogin()) {
			PayResultBean tempPaybean = new PayResultBean();
			tempPaybean.code = 1000;
			tempPaybean.msg = "not logined";
			tempPaybean.orderId = orderId;
			callback.onResponse(3, Tools.ToJson(tempPaybean));
			Toast.makeText(activity, "You haven't logined, pls do login first!", Toast.LENGTH_SHORT).show();
			return;
		}
		PayResultBean temppayBean = new PayResultBean();
		if (payCode == null || orderId ==null|| activity == null || callback == null) {
			temppayBean.code=1000;
			temppayBean.msg = "params error";
			callback.onResponse(3,Tools.ToJson(temppayBean));
			return;
		}

		if (!PaySettings.getInstance().isEndInit()) {// 如果初始化数据没有准备齐全
			temppayBean.code = 1000;
			temppayBean.msg = Resource.getString(activity, "tw_err_paysettings_notinit");
			callback.onResponse(3, Tools.ToJson(temppayBean));
			return;
		}
		// A false return from PayHelper.init() is reported with the same
		// tw_err_paysettings_notinit message as an incomplete init.
		PayHelper payHelper = new PayHelper(payCode, orderId, activity, false, callback);
		if (!payHelper.init()) {
			temppayBean.code = 1000;
			temppayBean.msg = Resource.getString(activity, "tw_err_paysettings_notinit");
			callback.onResponse(3,Tools.ToJson(temppayBean));
			return;
		}
		ArrayList<GoodsPayInfo> goodsPayInfos = payHelper.getGoodsPayInfoList(payCode);
		System.out.println("goodsPayInfos.size is " + goodsPayInfos.size());
		// With several pay infos the user picks one in the TwOfflinePayUtil dialog; its context is
		// set first because the dialog is built on this activity.
		if (goodsPayInfos.size() > 1) {// 动态展示计费点
			
			TwOfflinePayUtil.getTwPayUtil().setContext(activity);
			TwOfflinePayUtil.getTwPayUtil().doPayDialog(payCode, orderId, callback, payHelper, goodsPayInfos);
		} else if (goodsPayInfos.size() == 1) {// 直接跳到计费页面
			PayMethodType payMethodType = null;
			InitPayService initPayService = InitPayService.getInstance();
			String portal = PaySettings.getInstance().getTwPayConfig().getPortal();
			System.out.println("portal is " + portal);
			// The portal decides the method: "NONE" and "MIGAME" use the single info's own pay
			// type, while MM, CMCC, CUCC and CTCC force that carrier type. For example portal
			// "CUCC" pays with PayMethodType.CUCC whatever the info says, and a null or other
			// portal reports tw_err_pay_nopaymethod.
			if (portal != null&&(portal.equals("NONE")||portal.equals("MIGAME"))) {
				payMethodType = goodsPayInfos.get(0).getPayType();
			} else if ("MM".equals(portal)) {
				payMethodType = PayMethodType.MM;
			} else if ("CMCC".equals(portal)) {
				payMethodType = PayMethodType.CMCC;
			} else if ("CUCC".equals(portal)) {
				payMethodType = PayMethodType.CUCC;
			} else if ("CTCC".equals(portal)) {
				payMethodType = PayMethodType.CTCC;
			} else {
				System.err.println("没有配置支付方式");
				temppayBean.code = 1000;
				temppayBean.msg = Resource.getString(activity, "tw_err_pay_nopaymethod");
				callback.onResponse(3, Tools.ToJson(temppayBean));
				return;
			}
			payHelper.pay(payMethodType);
		} else {
			System.err.println("没有配置支付方式");
			temppayBean.code = 1000;
			temppayBean.msg = Resource.getString(activity, "tw_err_pay_nopaymethod");
			callback.onResponse(3, Tools.ToJson(temppayBean));
			return;
		}
	}

	/**
	 * 指定支付方式，支付
	 * 
	 * @param payCode
	 * @param orderId
	 * @param activity
	 * @param callback
	 * @param channel
	 *            1000 支付宝，2000 计费点
	 */
	public static void pay(String payCode, String orderId, Activity activity, TwOfflineCallback callback, int channel) {
		// Unlike the four-argument overload, this checks only isInit(), not isLogin(), although
		// the reply text is "not logined"; it also leaves the static callback field unchanged.
		if (!PaySettings.getInstance().isInit()) {
			PayResultBean tempPaybean = new PayResultBean();
			tempPaybean.code = 1000;
			tempPaybean.msg = "not logined";
			tempPaybean.orderId = orderId;
			callback.onResponse(3, Tools.ToJson(tempPaybean));
			Toast.makeText(activity, "You haven't logined, pls do login first!", Toast.LENGTH_SHORT).show();
			return;
		}
		PayResultBean temppayBean = new PayResultBean();
		if (payCode == null || orderId == null || activity == null || callback == null) {
			temppayBean.code = 1000;
			temppayBean.msg = "params error";
			callback.onResponse(3, Tools.ToJson(temppayBean));
			return;
		}

		if (!PaySettings.getInstance().isEndInit()) {// 如果初始化数据没有准备齐全
			temppayBean.code = 1000;
			temppayBean.msg = Resource.getString(activity, "tw_err_paysettings_notinit");
			callback.onResponse(3, Tools.ToJson(temppayBean));
			return;
		}
		// The context is replaced with this activity before PayHelper is built; a false
		// PayHelper.init() returns without any callback.
		PaySettings.getInstance().setContext(activity);
		PayHelper payHelper = new PayHelper(payCode, orderId, activity, callback);
		if (!payHelper.init()) {
			return;
		}
		// The caller picks the method by code: 1000 ALIPAY, 2000 decided by the portal, 3001 CUCC,
		// 4000 CMCC, 5000 CTCC, 5001 CTESTORE, 6000 MM, 7000 CMCARTOON, 8000 CUBROADBAND, 9000
		// MIGAME, 10000 CUREADING, 11000 QIHU, 12000 YYB, 13000 WEIXIN; any other code reports
		// tw_err_pay_invalidpayinfo.
		switch (channel) {
		case 1000:// 支付宝
			payHelper.pay(PayMethodType.ALIPAY);
			break;
		case 2000:
			// 三网计费点
			String portal = PaySettings.getInstance().getTwPayConfig().getPortal();
			// Here both "NONE" and "MIGAME" map to PHONEPAY, while channel code 9000 uses the
			// MIGAME type; an unknown or null portal reports tw_err_pay_invalidpayinfo with the
			// order id.
			if(portal!=null&&portal.equals("NONE")){
				payHelper.pay(PayMethodType.PHONEPAY);
			}
			else if ("MM".equals(portal)) {
				payHelper.pay(PayMethodType.MM);
			} else if ("CMCC".equals(portal)) {
				payHelper.pay(PayMethodType.CMCC);
			} else if ("CUCC".equals(portal)) {
				payHelper.pay(PayMethodType.CUCC);
			} else if ("CTCC".equals(portal)) {
				payHelper.pay(PayMethodType.CTCC);
			} else if ("CTESTORE".equals(portal)) {
				payHelper.pay(PayMethodType.CTESTORE);
			} else if ("CMCARTOON".equals(portal)) {
				payHelper.pay(PayMethodType.CMCARTOON);
			} else if ("CUBROADBAND".equals(portal)) {
				payHelper.pay(PayMethodType.CUBROADBAND);
			} else if ("MIGAME".equals(portal)) {
				payHelper.pay(PayMethodType.PHONEPAY);
			} else if ("CUREADING".equals(portal)) {
				payHelper.pay(PayMethodType.CUREADING);
			} else {
				temppayBean.code = 1000;
				temppayBean.msg = Resource.getString(activity, "tw_err_pay_invalidpayinfo");
				temppayBean.orderId = orderId;
				callback.onResponse(3, Tools.ToJson(temppayBean));
			}
			break;
		case 3001:// 联通
			payHelper.pay(PayMethodType.CUCC);
			break;
		case 4000:// 移动
			payHelper.pay(PayMethodType.CMCC);
			break;
		case 5000:// 电信
			payHelper.pay(PayMethodType.CTCC);
			break;
		case 5001: // 中国电信翼支付
			payHelper.pay(PayMethodType.CTESTORE);
			break;
		case 6000:// 移动MM
			payHelper.pay(PayMethodType.MM);
			break;
		case 7000:// 中国移动动漫基地
			payHelper.pay(PayMethodType.CMCARTOON);
			break;
		case 8000:// 中国联通宽带
			payHelper.pay(PayMethodType.CUBROADBAND);
			break;
		case 9000:
			payHelper.pay(PayMethodType.MIGAME);
			break;
		case 10000:// 中国联通阅读
			payHelper.pay(PayMethodType.CUREADING);
			break;
		case 11000:// 360
			payHelper.pay(PayMethodType.QIHU);
			break;
		case 12000://应用宝
			payHelper.pay(PayMethodType.YYB);
			break;
		case 13000://微信
			payHelper.pay(PayMethodType.WEIXIN);
			break;
			
		default:
			temppayBean.code = 1000;
			temppayBean.msg = Resource.getString(activity, "tw_err_pay_invalidpayinfo");
			temppayBean.orderId = orderId;
			callback.onResponse(3, Tools.ToJson(temppayBean));
			break;
		}
	}


	/**
	 * 查询支付结果
	 * 
	 * @param payContext
	 * @param tradeId
	 * @param callback
	 */
	public static void queryPayResult(Activity payContext, String tradeId, IPayResultCallback callback) {

	}

	/**
	 * 兑换活动码
	 * 
	 * @param activationCode
	 * @param redeemCallback
	 */
	public static void redeemCode(String activationCode, TwRedeemCallback redeemCallback) {
		// Sends the app id, the first device-info entry as user id and the code. Note that onError
		// here takes (int, String), the reverse of the storage callbacks. Starting the task can
		// fail before any request; that case reports 10061.
		final TwRedeemCallback callback = redeemCallback;
		final String code = activationCode;
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("appId", getAppId());
		dataMap.put("userId", PaySettings.getInstance().getDeviceInfo()[0]);
		dataMap.put("activityCode", code);
		System.out.println("begin to do redeem");
		int sysVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
		System.out.println("redeem sysVersion  is " + sysVersion);
		try {
			HttpAsyncTask task = new HttpAsyncTask(new TwCallback() {
				@Override
				public void responseData(String msg) {
					if (msg != null) {
						try {

							System.out.println("redeem returns " + msg);
							JSONObject jo = new JSONObject(msg);
							// The cast requires resultCode to be a JSON string; a number or a
							// missing field throws, and the catch below turns that into 10060.
							String returnCode = (String) jo.get("resultCode");
							System.out.println("redeem returnCode is " + returnCode);
							// Server codes 0051 to 0055 become 10051 to 10055, e.g. "0053" gives
							// onError(10053, "NotYetValid"); "0000" passes the whole reply JSON to
							// onSuccess, and any other code gives 10061.
							if (returnCode.equals("0000")) {
								// 交换申请提交成功
								callback.onSuccess(code, jo.toString());
							} else if (returnCode.equals("0051")) {
								// 激活码不存在
								callback.onError(10051, "CodeNotFound");
							} else if (returnCode.equals("0052")) {
								// 激活码兑换次数超过最高次数
								callback.onError(10052, "MaxRedeemsExceeded");
							} else if (returnCode.equals("0053")) {
								// 激活码未生效
								callback.onError(10053, "NotYetValid");
							} else if (returnCode.equals("0054")) {
								// 激活码被使用次数超过
								callback.onError(10054, "MaxAccountsExceeded");
							} else if (returnCode.equals("0055")) {
								// 激活码过期
								callback.onError(10055, "CodeExpired");
							} else {
								// 未知错误
								callback.onError(10061, "Unknown");
							}
						} catch (Exception e) {
							callback.onError(10060, "ERROR_NETWORK_FAILURE");
						}
					} else {
						System.out.println("redeem returnObject is null");
						callback.onError(10060, "ERROR_NETWORK_FAILURE");
					}
				}
			}, dataMap);
			System.out.println("redeem httpAsyncTask " + task.getStatus().toString());
			if (sysVersion < 11) {// 兼容3.0以下版本
				task.execute(15);
			} else {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 15);
			}
		} catch (Exception e) {
			System.out.println("redeem e " + e.getMessage());
			// 未知错误
			callback.onError(10061, "Unknown");
		}

	}

	/**
	 * 设置云存储，服务器已有数据时回调冲突
	 * 
	 * @param key
	 * @param value
	 */
	public static void set(String key, String value, TwStorageSetCallBack callBackSetCallBack) {
		// Writes a cloud value. A blank or whitespace-only key or value fails with 1002. Otherwise
		// the prefixed key and value go into a CacheModel, Gson turns it into JSON, and the JSON
		// is 3DES-encrypted into a single "data" parameter.
		final TwStorageSetCallBack callback = callBackSetCallBack;
		final String tempKey = key;
		final String tempValue = value;

		if (key == null || value == null || key.trim().equals("") || value.trim().equals("")) {
			callback.onError("key or value can not be null value", 1002);
			return;
		}

		CacheModel cp = new CacheModel();
		String uuid = Tools.genarateUUID();
		cp.setKey(uuid+key);
		cp.setData(value);
		String jsonContent = new Gson().toJson(cp);
		try {
			// get decrypts with the same key string, so the two must be changed together or stored
			// data can no longer be read.
			String encoderContent = DesUtil.encrypt3des(jsonContent, "REPLACE_WITH_24_CHAR_KEY");

			HashMap<String, String> dataMap = new HashMap<String, String>();
			dataMap.put("data", encoderContent);
			HttpAsyncTask task = new HttpAsyncTask(new TwCallback() {
				@Override
				public void responseData(String msg) {
					if (msg != null) {
						try {
							Gson g = new Gson();
							ReturnModel m = g.fromJson(msg, ReturnModel.class);
							// A "0000" reply with content means the server already holds data for
							// the key, so onConflict gets the new value and the decrypted stored
							// one and the caller decides. Empty content means the write succeeded.
							// Other codes report 1005 here, while get reports 1001.
							if (m.getCode().equals("0000")) {
								if (m.getContent() != null && !m.getContent().trim().equals("")) {
									// 需要处理冲突,存在数据,提示用户是否覆盖
									String decryptedString = DesUtil.decrypt3des(m.getContent(), "REPLACE_WITH_24_CHAR_KEY");
									System.out.println("decryptedString is " + decryptedString);
									callback.onConflict(tempKey, tempValue, decryptedString);
								} else {
									callback.onSuccess(tempKey);
								}

							} else {
								callback.onError(m.getContent(), 1005);
							}
						} catch (Exception e) {
							callback.onError(tempKey, 1005);
						}
					} else {
						callback.onError(tempKey, 1005);
					}
				}
			}, dataMap);
			if (Integer.parseInt(Build.VERSION.SDK) < 11) {// 兼容3.0以下版本
				task.execute(11);
			} else {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 11);
			}
		} catch (Exception e) {
			callback.onError(tempKey, 1005);
		}
	}

	public static void setAppId(String appId) {
		MobilePayerImpl.appId = appId;
	}

	/** 百度悬挂窗停止 */
	public static void stopSuspenstionService(Activity activity) {
		// Acts only when the channel id is found in getChannelBD(); any other channel does
		// nothing, and reflection failures are printed only.
		if (InitPayService.getInstance().twOfflineSetting.getChannelBD().contains(InitPayService.getInstance().getChannelsId())) {// 百度渠道包
			try {
				Class<?> baiduManager = Class.forName("com.qualatec.securitypay.bdpx.BaiduManager");
				Method method = baiduManager.getMethod("stopSuspenstionService", Context.class);
				method.invoke(baiduManager, (Context) activity);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 退出游戏，按渠道调用对应的退出接口
	 */
	public static void twExit(Activity activity, TwOfflineCallback exitCallback) {
		// With no channel id the ad-SDK exit or system dialog is used. Otherwise the first match
		// wins: BD, CMCC, CTCC, UC (only when enabled), 360 and getChannelOpoo(), each with its
		// own exit call, and anything else falls back to doTwExit. A BD exit that throws also
		// falls back; only doTwExit and UcManager get exitResultBean.
		ExitResultBean exitResultBean = new ExitResultBean();

		if (InitPayService.getInstance().getChannelsId() == null) {
			doTwExit(activity, exitResultBean, exitCallback);
		} else {// 有渠道号,默认退出
			System.out.println("twExit start " + InitPayService.getInstance().getChannelsId());

			if (InitPayService.getInstance().twOfflineSetting.getChannelBD().contains(InitPayService.getInstance().getChannelsId())) {// 百度渠道包
				try {
					BaiduManager.baiduExit(activity, exitCallback);
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("执行tw退出");
					doTwExit(activity, exitResultBean, exitCallback);
				}
			} else if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelCMCC())) {// 移动
				CMPayer.cmccExit(activity, exitCallback);
			} else if (InitPayService.getInstance().twOfflineSetting.getChannelCTCC().contains(InitPayService.getInstance().getChannelsId())) {// 电信
				CTPayer.ctccExit(activity, exitCallback);
			} else if (InitPayService.getInstance().twOfflineSetting.isUcSDKUsed() && InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())) {
				UcManager.ucExit(activity, exitResultBean, exitCallback);
			} else if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannel360())) {
				QiHoo360Manager.quit360(activity, exitCallback);
			} else if(InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelOpoo())){
				OppoManager.onExitGame(activity, exitCallback);
			}else {
				doTwExit(activity, exitResultBean, exitCallback);
			}
		}

	}

	public static void viewMoreGames(Context context) {
		// Only the CMCC and CTCC channels open a more-games page; every other channel does
		// nothing.
		if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelCMCC())) {// 移动
			CMPayer.cmccViewMoreGames(context);
		} else if (InitPayService.getInstance().twOfflineSetting.getChannelCTCC().contains(InitPayService.getInstance().getChannelsId())) {// 电信
			CTPayer.ctccViewMoreGames(context);
		}
	}

	/**
	 * 支付方式，枚举为保存的payCode
	 */
	public enum PayMethod {
		// 支付宝
		ALIPAY("100000"),
		// mm计费点
		MMPAY("100001"),
		// 移动计费点
		CMPAY("100002"),
		// 联通计费点
		CUPAY("100003"),
		// 电信计费点
		CTPAY("100004"),
		// 中国移动动漫基地
		CMCARTOONPAY("100005"),
		// 中国联通宽带
		CUPHONEPAY("100006"),
		MIGAME("100008"),
		// 中国电信翼支付
		CTESTORE("100009"),
		// 中国联通阅读
		CUREADING("100010"),
		// 奇虎360
		QIHU("100013"),
		// QQ应用宝
		YYB("100012"),
		// 微信
		WEIXIN("100014"),
		// 安智
		ANZHI("100015"),
		// 百度、OPPO、卓易、爱贝、乐视、TW、豌豆荚
		BAIDU("100016"), OPPO("100017"), ZHUOYI("112"), AIBEI("100019"), LESHI("100018"), TW("100021"), WDJ("100020"),
		//4399
		GAME4399("100022"),
		//QQ钱包
		QQ("100023"),
		//应用宝支付微信
		YYBWX("100024"),
		//木蚂蚁
		MUMAYI("100025"), 
		//金立mmsdk支付渠道
		JINLIWX("100026"),
		JINLIALIPAY("100027"),
		//三星
		SANXING("100028");
		
		
		
		
		/**
		 * Holds the payCode. toString returns it instead of the constant name, so getEnum compares
		 * payCodes, not names.
		 */
		private final String text;

		private PayMethod(final String text) {
			this.text = text;
		}

		/**
		 * Linear scan over values(): getEnum("100013") returns QIHU, while getEnum("QIHU"), an
		 * unknown code or null returns null.
		 */
		public static PayMethod getEnum(String value) {
			if (value != null) {
				for (PayMethod o : values()) {
					if (o.toString().equals(value)) {
						return o;
					}
				}
				return null;
			} else {
				return null;
			}
		}

		@Override
		public String toString() {
			return text;
		}
	}

	/**
	 * 调取SDK时先判断使用哪种支付方式,如支付宝,木蚂蚁,计费点等
	 */
	public enum PayMethodType {
		// 支付宝
		ALIPAY,
		// 计费点
		PHONEPAY, 
		// 电信计费点
		CTCC,
		// 联通计费点
		CUCC,
		// 中国移动计费点
		CMCC,
		// 中国移动MM计费点
		MM,
		// 中国移动动漫基地
		CMCARTOON,
		// 中国联通宽带
		CUBROADBAND,
		MIGAME, 
		// 中国电信翼支付
		CTESTORE,
		// 中国联通阅读
		CUREADING,
		// 奇虎360
		QIHU, 
		// QQ应用宝
		YYB,
		// 微信
		WEIXIN, 
		// 安智
		ANZHI,
		// 百度
		BAIDU,  
		// oppo
		OPPO,
		// 卓易
		ZHUOYI,
		//爱贝云
		AIBEI,
		//乐视网
		LESHI,
		//自己的服务器进行支付的
		TW,
		//豌豆荚
		WDJ,
		//4399
		GAME4399,
		//QQ钱包
		QQ,
		//应用宝支付微信
		YYBWX,
		//木蚂蚁
		MUMAYI, 
		//金立mmsdk支付渠道
		JINLIWX,
		JINLIALIPAY,
		//三星
		SANXING;

		/**
		 * ALIPAY and PHONEPAY get a resource string label; every other constant, or a resource
		 * lookup that returns null, falls back to name(), e.g. WEIXIN gives "WEIXIN".
		 */
		public String toString(Context context) {
			String result = null;
			switch (this) {
			case ALIPAY:
				result = Resource.getString(context, "tw_paymethodtype_alipay");
				break;
			case PHONEPAY:
				result = Resource.getString(context, "tw_paymethodtype_phonepay");
				break;
			default:
				break;
			}
			if (result == null) {
				return name();
			}
			return result;
		}
	}

}
