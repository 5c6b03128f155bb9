/*
 * Connects MSDK login on QQ or Weixin to the Unipay payment plugin, so that a login can lead
 * straight into a purchase. initYYB must run first: it stores the activity and offer id,
 * initializes WGPlatform and registers MsdkCallback as its observer. A pay entry point records the
 * amount and result handler and clears loginType. It then either uses an existing login record or
 * starts a platform login whose success callback reaches letUserLogin. letUserLogin initializes
 * Unipay from the stored login and launches the pay request. Unipay's answer lands in
 * unipayStubCallBack, is stored in retCode and retMessage, and is turned by handler into message
 * 9999 or 1000 for callback. All state is static and shared by these calls.
 */
package com.qualatec.securitypay.yyb;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.game.ad.tools.Resource;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.tools.Logger;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBackPro;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;
import com.tencent.unipay.plugsdk.UnipayResponse;
import com.tencent.unipay.request.UnipayGameRequest;
import com.tencent.unipay.request.UnipayUserInfo;

import java.util.Vector;

public class YYBManager {
	public static Activity mContext;
	/**
	 * Amount of game currency to buy, set by the pay entry points and sent as the request's
	 * saveValue string, so 60 becomes "60".
	 */
	public static int number;
	public static String yybEnvironment; // 运行环境，测试环境为text
	public static String offerId;
	/**
	 * Receives the outcome through RequestHelper.sendMessage: 9999 on success, 1000 on failure.
	 */
	public static Handler callback;
	public static String qqPayToken; // 用于保存QQ支付需要的平台token

	private static MsdkCallback msdkCallback;

	/**
	 * Rebuilt by initQQPay or initWXPay before each launch; onQQpay and onWXPay assume it is
	 * already set.
	 */
	private static UnipayPlugAPI unipayAPI = null;
	/**
	 * Holds -100 until a Unipay result arrives; each callback overwrites it before handler reads
	 * it.
	 */
	private static int retCode = -100; // 返回码
	private static String retMessage = ""; // 返回信息
	/**
	 * letUserLogin launches payment only while this is false, so a login-only action ends once
	 * login succeeds.
	 */
	public static boolean loginType = false; // true 用户点击了登录功能，
												// false用户点击的支付功能
												// 需要在登录回调之后，判断当前用户是点击了登录功能还是支付功能

	public static IUnipayServiceCallBackPro.Stub unipayStubCallBack = new IUnipayServiceCallBackPro.Stub() {

		@Override
		public void UnipayNeedLogin() throws RemoteException {
			Log.i("UnipayPlugAPI", "UnipayNeedLogin");
		}

		@Override
		public void UnipayCallBack(UnipayResponse response)
				throws RemoteException {
			Log.i("UnipayPlugAPI", "UnipayCallBack " + "\n\n" + "resultCode = "
					+ response.resultCode + "\n" + "payChannel = "
					+ response.payChannel + "\n" + "payState = "
					+ response.payState + "\n" + "providerState = "
					+ response.provideState + "\n" + "savetype = "
					+ response.extendInfo);
			retCode = response.resultCode;
			retMessage = response.resultMsg;
			handler.sendEmptyMessage(0);
		}
	};

	/** 支付回调 */
	public static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 支付回调
			if (retCode == 0) {
				System.out.println("pay success!------------");
				RequestHelper.sendMessage(
						callback,
						9999,
						Resource.getString(mContext,
								"tw_paying_success"));
			}
			else if (retCode == 1004) {
				System.out.println("pay fauild  余额不足!------------");
				RequestHelper.sendMessage(callback, 1000,
						Resource.getString(mContext, "tw_paying_failed"));
			}else if (retCode==1018) {
				System.out.println("pay fauild 登录校验失败!------------");
				RequestHelper.sendMessage(callback, 1000,
						Resource.getString(mContext, "tw_paying_failed"));
			}
			else {
				System.out.println("pay fauild !------------");
				RequestHelper.sendMessage(callback, 1000,
						Resource.getString(mContext, "tw_paying_failed"));
			}
		}
	};

	/**
	 * 获取当前登录方式
	 */
	public static EPlatform getPlatform() {

		// Stays ePlatform_None when there is no valid login record (flag not 0), which makes the
		// login and pay entry points start a fresh login.
		EPlatform ret = EPlatform.ePlatform_None;
		LoginRet loginRet = new LoginRet();
		WGPlatform.WGGetLoginRecord(loginRet);

		if (loginRet.flag == 0) {
			ret = EPlatform.getEnum(loginRet.platform);
		}
		return ret;
	}

	 /**
	  * Builds Unipay user info from a QQ login, with the access token as user key and
	  * "openid"/"kp_actoken" as the session pair. initWXPay differs only in using
	  * "hy_gameid"/"wc_actoken".
	  */
	 public static void initQQPay(LoginRet loginInfo){

		 unipayAPI = new UnipayPlugAPI(mContext);

		 UnipayUserInfo userInfo = new UnipayUserInfo();
		 userInfo.userId = loginInfo.open_id;
		 userInfo.userKey = loginInfo.getAccessToken();
		 userInfo.sessionId = "openid";
		 userInfo.sessionType = "kp_actoken";
		 userInfo.pf = loginInfo.pf;
		 userInfo.pfKey = loginInfo.pf_key;

		 userInfo.offerid = offerId;
		 unipayAPI.init(userInfo,yybEnvironment);

		 unipayAPI.setEnv(yybEnvironment);
	}

	public static void initWXPay(LoginRet loginInfo){
		unipayAPI = new UnipayPlugAPI(mContext);

		UnipayUserInfo userInfo = new UnipayUserInfo();
		userInfo.userId = loginInfo.open_id;
		userInfo.userKey = loginInfo.getAccessToken();
		userInfo.sessionId = "hy_gameid";
		userInfo.sessionType = "wc_actoken";
		userInfo.pf = loginInfo.pf;
		userInfo.pfKey = loginInfo.pf_key;

		userInfo.offerid = offerId;
		unipayAPI.init(userInfo,yybEnvironment);

		unipayAPI.setEnv(yybEnvironment);

	}

	/**
	 * Sets mContext, offerId and msdkCallback, which every later entry point uses.
	 */
	public static  void initYYB(final Activity context, String qqAppId, String qqAppKey,
								String wxAppId, String msdkKey, String offerIdArg) {

		// The environment comes from InitPayService's offline settings; "text" selects the test
		// environment.
		yybEnvironment = InitPayService.getInstance().twOfflineSetting.getYybEnvironment();	
		if(yybEnvironment.equals("text")) {
			System.out.println("当前使用的是测试环境");
		}
		else {
			System.out.println("当前使用的是正式环境");
		}

		mContext=context;
		offerId = offerIdArg;

		// 检测类MsdkBaseInfo是否存在
		try {
			// Class.forName throws rather than returning null when the class is missing, so
			// absence lands in the catch below. Any other failure during init is also only printed
			// there.
			if(Class.forName("com.tencent.msdk.api.MsdkBaseInfo")!=null){
				MsdkBaseInfo msdkInfo = new MsdkBaseInfo();
				msdkInfo.qqAppId = qqAppId; // qq登录的appid
				msdkInfo.qqAppKey = qqAppKey;  // qq登录的appkey
				msdkInfo.wxAppId = wxAppId;  // 微信登录的appid
				msdkInfo.msdkKey = msdkKey;

				msdkInfo.offerId = offerId;// 支付需要
				msdkInfo.appVersionName = "2.8.2";  // 游戏版本号
				msdkInfo.appVersionCode = 282; // 游戏版本号

				WGPlatform.Initialized(context, msdkInfo);

				WGPlatform.WGSetPermission(16777215);
				msdkCallback=new MsdkCallback(context);
				WGPlatform.WGSetObserver(msdkCallback);

				// A launch from the hall is left to MSDK; any other launching intent is passed to
				// handleCallback.
				if (WGPlatform.wakeUpFromHall(context.getIntent())) {
					Logger.d("LoginPlatform is Hall");
					Logger.d(context.getIntent());
				} else {
					Logger.d("LoginPlatform is not Hall");
					Logger.d(context.getIntent());
					WGPlatform.handleCallback(context.getIntent());
				}

				System.err.println("YYB INIT SUCCES!------");
			}
		} catch (Exception e) {
			System.out.println("YYB INIT FAIULD!-------");
		}

	}


	/**
	 * Reached directly when a login record for the requested platform already exists, and from
	 * MsdkCallback after a successful login. With flag 0 and loginType false, it initializes
	 * Unipay for the record's platform and launches payment. Any other platform, or loginType
	 * true, does nothing.
	 */
	public static void letUserLogin(){

		LoginRet loginInfo = new LoginRet();
		WGPlatform.WGGetLoginRecord(loginInfo);
		Logger.d("flag: " + loginInfo.flag);
		Logger.d("platform: " + loginInfo.platform);

		if (loginInfo.flag == 0) { // 已有登录记录
			if (loginInfo.platform == WeGame.QQPLATID  && !loginType) {
				initQQPay(loginInfo);
				System.out.println("QQ 拉起支付-------");
				onQQpay(loginInfo);
			}else if (loginInfo.platform == WeGame.WXPLATID && !loginType) {
				initWXPay(loginInfo);
				System.out.println("微信 拉起支付-------");
				onWXPay(loginInfo);
			}
		}
	}

	/* 处理拉起游戏的Intent */
	public static void onNewIntent(Intent intent) {

		// Same dispatch as in initYYB, for intents delivered to the running activity.
		if (WGPlatform.wakeUpFromHall(intent)) {
			Logger.d("LoginPlatform is Hall");
			Logger.d(intent);
		} else {
			Logger.d("LoginPlatform is not Hall");
			Logger.d(intent);
			WGPlatform.handleCallback(intent);
		}

	}
	
	public static void onQQLogin() {
		System.out.println("onQQLogin");
		loginType = true; // 用户点击了登录功能
		// Reuses an existing QQ login. Any other state, including a Weixin login, starts a new QQ
		// login, whose callback later calls letUserLogin.
		EPlatform platform = getPlatform();
		if (platform == EPlatform.ePlatform_QQ) {
			letUserLogin();
		}  else {
			WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
		}
	}
	public static void onWXLogin() {
		System.out.println("onWXLogin");
		loginType = true; // 用户点击了登录功能	
		EPlatform platform = getPlatform();
		if (platform == EPlatform.ePlatform_Weixin) {
			letUserLogin();
		} else {
			WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
		}

	}
	/**
	 * Needs initYYB first, because msdkCallback is used here. The amount and handler are stored
	 * before login so that the callback-driven letUserLogin can read them later.
	 */
	public static void onQQPay(int num, Handler cb) {
		System.out.println("onQQPay");
		loginType = false; // 用户点击了支付功能
		number = num;
		callback = cb;// 设置回调对象
		msdkCallback.setHandler(callback);
		EPlatform platform = getPlatform();
		if (platform == EPlatform.ePlatform_QQ) {
			letUserLogin();
		}  else {
			WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
		}

	}
	
	public static void onWXPay(int num, Handler cb) {
		System.out.println("onWXPay");
		loginType = false; // 用户点击了支付功能
		number = num;
		callback = cb;// 设置回调对象
		msdkCallback.setHandler(callback);
		EPlatform platform = getPlatform();
		if (platform == EPlatform.ePlatform_Weixin) {
			letUserLogin();
		}  else {
			WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
		}
	}

	public static void onQQpay(LoginRet ret){
		unipayAPI.setLogEnable(true);
		// Takes the type-2 token from the login record as the open key. If none is present,
		// qqPayToken keeps its value from an earlier login.
		for (TokenRet token : (Vector<TokenRet>) ret.token) {
			switch (token.type) {
			case 2://QQ支付token
				qqPayToken = token.value; //保存QQ平台用户token
				break;

			}
		}
		UnipayGameRequest gameRequest = new UnipayGameRequest();
		gameRequest.offerId = offerId;	//offerId;
		gameRequest.openId = ret.open_id;	//openid
		gameRequest.openKey = qqPayToken;	//openkey
		gameRequest.sessionId = "openid";	//sessionid
		gameRequest.sessionType = "kp_actoken";	//sessiontype
		// The zone, account type and fixed amount flag are the same for QQ and Weixin requests.
		gameRequest.zoneId = "1";	//zoneid
		gameRequest.pf = ret.pf;	//pf
		gameRequest.pfKey = ret.pf_key;	//pfkey
		gameRequest.acctType = "common";
		gameRequest.isCanChange = false;
		gameRequest.saveValue = number+""; //要购买的游戏币数量
		gameRequest.extendInfo.unit = "码";

		// The result arrives asynchronously through unipayStubCallBack.
		unipayAPI.LaunchPay(gameRequest,unipayStubCallBack);
	}
	public static void onWXPay( LoginRet ret){

		unipayAPI.setLogEnable(true);

		UnipayGameRequest gameRequest = new UnipayGameRequest();
		gameRequest.offerId = offerId;                        //offerId;
		gameRequest.openId = ret.open_id;                     //openid
		// Weixin uses the access token directly as the open key instead of a type-2 token, and
		// sets no unit.
		gameRequest.openKey = ret.getAccessToken();                      //openkey
		gameRequest.sessionId = "hy_gameid";                  //sessionid
		gameRequest.sessionType = "wc_actoken";               //sessiontype
		gameRequest.zoneId = "1";                            //zoneid
		gameRequest.pf = ret.pf;                              //pf
		gameRequest.pfKey = ret.pf_key;                       //pfkey
		gameRequest.acctType = "common";
		gameRequest.isCanChange = false;
		gameRequest.saveValue = number+""; //要购买的游戏币数量
		unipayAPI.LaunchPay(gameRequest,unipayStubCallBack);
	}


}
