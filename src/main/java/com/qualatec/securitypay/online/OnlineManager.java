/*
 * Runs a purchase through the online pay SDK, logging in through that SDK first when no
 * third-party account is signed in. Outcomes go to the caller's Handler through
 * RequestHelper.sendMessage: 9999 for success, 2000 for the SDK's state 5, and 1000 for every
 * other failure. The static twOnlineCallback is replaced by a fresh instance on each init, login
 * and exit call. Login must finish with result 3000 before pay is reached.
 */
package com.qualatec.securitypay.online;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.qualatec.securitypay.MobilePayerImpl;
import com.qualatec.securitypay.callback.TwOnlinecallBack;
import com.qualatec.securitypay.common.DeviceUtil;
import com.qualatec.securitypay.common.MobileUtil;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.game.ad.tools.Resource;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.tw.OnLinePaySdk.PayKey;
import com.tw.OnLinePaySdk.TwOnlineSDK;
import com.tw.OnLinePaySdk.callback.ChannelSpecialCallback;
import com.tw.OnLinePaySdk.callback.TWCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *包含线上所有SDK的支付管理类
 */
public class OnlineManager {

	/**
	 * Shared by the init, login and exit calls; each one overwrites it, so only the latest
	 * instance is referenced here.
	 */
	private static TwOnlinecallBack twOnlineCallback=null;


	/**
	 * Entry point for a purchase: checks the network, then either pays directly or logs in first
	 * and pays from the login callback.
	 */
	public static void doOnlinePay(final Context context,final String goodsCode,final String orderNumber,final Handler callback){

		if(!DeviceUtil.haveInternet(context)){
			// With no network the caller gets code 1000 plus a toast, and no SDK call is made.
			RequestHelper.sendMessage(callback,1000, Resource.getString(context, "tw_err_network"));
			Toast.makeText(context,  Resource.getString(context, "tw_err_network"), Toast.LENGTH_SHORT).show();
		}else {
			if(!MobilePayerImpl.isThirdPartAccoutLogined()){
				
				doOnlineSdkLogin(context, new TwOfflineCallback() {
					
					@Override
					public void onResponse(int code, String message) {
						// Only response code 2 is acted on; any other login response code sends
						// nothing to the caller's Handler.
						if(code==2){
							LoginResultBean bean = (LoginResultBean) Tools.ToObject(message, LoginResultBean.class);
							// 3000 is the one login result that goes on to payment; any other code
							// reports tw_err_login_error with 1000.
							if(bean.code ==3000){
								pay(context, goodsCode, orderNumber, callback);
							}else{
								RequestHelper.sendMessage(callback,1000, Resource.getString(context, "tw_err_login_error"));
							}
						}
					}
				});
			}else {
				pay(context, goodsCode, orderNumber, callback);
			}
			
		}
	}
	
	public static void doOnlineSdkExit(Context context){
		
		// A new callback object is created for teardown rather than reusing the one stored by
		// init.
		twOnlineCallback = new TwOnlinecallBack();
	    TwOnlineSDK.destroySDK(context, twOnlineCallback);
	}
	
	public static void doOnlineSdkInit(final Activity activity,String appid){
		twOnlineCallback = new TwOnlinecallBack();
		try {
			// If the SDK class is not on the classpath, ClassNotFoundException skips initSDK and
			// only logs.
			Class<?> cls = Class.forName("com.tw.OnLinePaySdk.TwOnlineSDK");
			if(cls!=null){
				
				boolean islandScape=MobileUtil.isLandScape(activity);
				// The three channel hooks are empty, so channel account switches and logouts are
				// not acted on here.
				TwOnlineSDK.initSDK(activity, appid, islandScape, twOnlineCallback, new ChannelSpecialCallback() {

					
					@Override
					public void switchAccount(int flag, String extInfo) {}

					@Override
					public void otherHandler(int flag, String extInfo) {}

					@Override
					public void logoutAccount(int flag, String extInfo) {}
				});
			}
			System.err.println("使用网游SDK初始化成功！----------");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			System.err.println("没有发现类com.tw.OnLinePaySdk.TwOnlineSDK");
		}
		
	}
	
	public static void doOnlineSdkLogin(final Context context,TwOfflineCallback callback) {
		twOnlineCallback = new TwOnlinecallBack();
		// The context must be an Activity; any other Context fails this cast.
		twOnlineCallback.setCallBack(callback, (Activity)context);
		TwOnlineSDK.loginSDK(context, twOnlineCallback);
	}
	
	private static Intent getRechargeIntent(String goodsCode, String orderNumber ,Context context) {
		Bundle bundle = new Bundle();
		Intent intent = null;
		bundle.putString(PayKey.GoodId, goodsCode);
		bundle.putString(PayKey.OrderSerial, orderNumber);
		// The intent targets the caller's own class and carries the goods code and order number
		// under the SDK's PayKey names.
		intent = new Intent(context, context.getClass());
		intent.putExtras(bundle);
		return intent;
	}

	private static void pay(final  Context context,String goodsCode,String orderNumber,final Handler callback){
		System.err.println("goodsCode----"+goodsCode+"---orderNumber---"+orderNumber);
		TwOnlineSDK.pay(context, getRechargeIntent(goodsCode, orderNumber,context), new TWCallback() {
			
			@Override
			public void responseData(int code, String Message) {
				// Only SDK code 3 is handled; the JSON it carries holds the actual payment state.
				switch (code) {
				case 3:
					try {
						JSONObject json = new JSONObject(Message);
						System.out.println("message "+Message);
						// The "code" field is read as a string and must be numeric, e.g.
						// {"code":"1"} gives 1 and reports 9999 success.
						int stateCode = Integer.parseInt(json.getString("code"));
						switch (stateCode) {
						case 1:
							RequestHelper.sendMessage(callback,9999,  Resource.getString(context, "tw_paying_success"));
							break;
						case 3:
							RequestHelper.sendMessage(callback,1000,  Resource.getString(context, "tw_err_network"));
							break;
						// States 4 and 5 share the tw_alipay_paying text but report different
						// codes, 1000 and 2000.
						case 4: 
							RequestHelper.sendMessage(callback,1000,  Resource.getString(context, "tw_alipay_paying"));
							break;
						case 5:
							RequestHelper.sendMessage(callback,2000,  Resource.getString(context, "tw_alipay_paying"));
							break;
						default:
							// 已创建订单 未支付 未知则传表现形式错误
							RequestHelper.sendMessage(callback,1000,  Resource.getString(context, "tw_paying_failed"));
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// Unparseable SDK JSON is reported as an ordinary payment failure.
						RequestHelper.sendMessage(callback,1000,  Resource.getString(context, "tw_paying_failed"));
					}
				}
			}
		});
	}

}
