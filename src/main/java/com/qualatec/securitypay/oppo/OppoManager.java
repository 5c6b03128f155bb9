/*
 * Wraps the OPPO game-center SDK for init, one-off payments and exit, first checking by reflection
 * that GameCenterSDK is present. Init runs only in the app's main process and then marks
 * PaySettings as initialised. Pay results reach the caller's Handler as 9999 success, 2000 for
 * error 1004, 1000 for other failures, or 3001 when setup throws. Exit reports code 5000 through a
 * TwOfflineCallback with response code 4.
 */
package com.qualatec.securitypay.oppo;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.util.Log;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.GameCenterSettings;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.util.AppUtil;
import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.game.ad.tools.Resource;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.util.Random;

/**
 *
 *OPPO支付管理类
 */
public class OppoManager {


	public static void onInit(final String packageName,Application app){
		try {
			Class<?> cls = Class.forName("com.nearme.game.sdk.GameCenterSDK");
			if(cls!=null){
				// Init happens only when the current process name equals the package name, so any
				// other process of the app skips it.
				if(packageName.equals(AppUtil.getCurrentProcessName(app))){
					String oppoAppKey = InitPayService.getInstance().getOppoAppKey();
					String oppoAppSecret = InitPayService.getInstance().getOppoAppSecret();
					boolean isDebug = true;  //是否对sdk版本更新进行校验
					boolean orientation = false; // 是否为横向  pad为 true
					// The settings pass the debug and orientation flags above plus the app key and
					// secret read from InitPayService.
					GameCenterSettings settings = new GameCenterSettings(isDebug, oppoAppKey,oppoAppSecret, orientation,false );
					GameCenterSDK.init(settings,app);
					// Set only after GameCenterSDK.init returns; any exception on the way is
					// swallowed and leaves the flag unchanged.
					PaySettings.getInstance().setInit(true);
				}
			}
		} catch (Exception e) {
		}
	}

	public static void doPay(final Activity context, String orderNumber, int moneyAmount,String productName,String productDesc, String notifyUri,final Handler callback) {

		try {
			
			Class<?> gameSdk = Class.forName("com.nearme.game.sdk.GameCenterSDK");
			if(gameSdk!=null){
				// The first argument is the current time in ms plus a random 0 to 999, e.g. 5000
				// ms and a draw of 42 give "5042"; two calls can still produce the same value.
				PayInfo payInfo=new PayInfo(""+(System.currentTimeMillis()+new Random().nextInt(1000)), "自定义字段", moneyAmount);
				// the order number is also passed as the product description
				payInfo.setProductDesc(orderNumber);
				payInfo.setProductName(productName);
				payInfo.setOrder(orderNumber);
				System.out.println("callbackUrl is "+notifyUri);
				payInfo.setCallbackUrl(notifyUri);
				System.out.println("productDesc"+orderNumber+",productName-"+productName+",orderNumber-"+orderNumber+",callbackUrl-"+notifyUri+",amout-"+moneyAmount);
				GameCenterSDK.getInstance().doSinglePay(context, payInfo, new SinglePayCallback() {
					
					@Override
					public void onFailure(String arg0, int errorCode) {
						// Error 1004 reports 2000 with tw_alipay_paying; every other error code
						// reports 1000.
						if(1004 != errorCode){ //表现形式错误
							RequestHelper.sendMessage(callback,1000,  Resource.getString(context, "tw_paying_failed"));
						}else{
							RequestHelper.sendMessage(callback,2000,  Resource.getString(context, "tw_alipay_paying"));
						}
					}
					
					// Carrier payment is not handled, so no message reaches the Handler on this
					// path.
					@Override
					public void onCallCarrierPay(PayInfo arg0) {
						
					}
					
					@Override
					public void onSuccess(String arg0) {
						RequestHelper.sendMessage(callback,9999,  Resource.getString(context, "tw_paying_success"));
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("OppoManager", "Oppo com.nearme.game.sdk.GameCenterSDK Not Find ! "+ e.getMessage());
			// Any exception while building or starting the payment, including a missing SDK class,
			// is reported as 3001.
			RequestHelper.sendMessage(callback,3001,  Resource.getString(context, "tw_paying_other"));
		}
	}
	
	public static void onExitGame(final Activity context ,final TwOfflineCallback callback){
		try {
			Class<?> cls = Class.forName("com.nearme.game.sdk.GameCenterSDK");
			if(cls!=null){
				final ExitResultBean exitResultBean=new ExitResultBean();
				// Only exitGame is handled; if the user stays in the game, the callback is never
				// called.
				GameCenterSDK.getInstance().onExit(context, new GameExitCallback() {
					
					@Override
					public void exitGame() {
						// 开发者需要在该回调中加入退出游戏的操作，否则无法完成游戏退出。
						exitResultBean.code = 5000;
						// The activity is finished before code 5000 is reported to the callback.
						context.finish();
						callback.onResponse(4, Tools.ToJson(exitResultBean));
					}
				});
			}
		} catch (Exception e) {

		}

	}

}
