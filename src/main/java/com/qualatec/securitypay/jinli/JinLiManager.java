/*
 * Builds an OrderInfo for the GamePlatform offline SDK and pays with it. alipayJL passes pay
 * method 1 and wxPayJL passes 2; both go through createOrderInfo and then pay. onCreateJL
 * registers the API key and private key with the Application, and initJL initializes the plugin
 * for an Activity; both swallow any exception. Each payment reports onFail as 1000 and onSuccess
 * as 9999 to the given Handler.
 */
package com.qualatec.securitypay.jinli;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import com.gionee.game.offlinesdk.AppInfo;
import com.gionee.game.offlinesdk.GamePlatform;
import com.gionee.game.offlinesdk.InitPluginCallback;
import com.gionee.game.offlinesdk.OrderInfo;
import com.gionee.game.offlinesdk.PayCallback;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.game.ad.tools.Resource;

public class JinLiManager {

	public static void alipayJL(Activity p_activity, String p_orderNum,
			String p_productName, String p_totalFee, Handler p_handler) {

		OrderInfo orderInfo = createOrderInfo(
				1, p_orderNum,
				p_productName, p_totalFee);
		pay(p_activity, orderInfo, p_handler);
	}

	/**
	 * The total fee stays a string and is handed to the SDK unchanged; payway selects the SDK pay
	 * method.
	 */
	public static OrderInfo createOrderInfo(int payway, String p_orderNum,
			String p_productName, String p_totalFee) {
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setCpOrderNum(p_orderNum);
		orderInfo.setProductName(p_productName);
		orderInfo.setTotalFee(p_totalFee);
		orderInfo.setPayMethod(payway);
		System.out.println("orderNum-" + p_orderNum + ",productName-"
				+ p_productName + ",totalFee-" + p_totalFee);
		return orderInfo;
	}

	/**
	 * Ignores every plugin event, so initJL gives no feedback.
	 */
	private static InitPluginCallback mInitPluginCallback = new InitPluginCallback() {
		@Override
		public void onEvent(int which) {

		}
	};

	public static void initJL(Activity activity) {
		try {
			GamePlatform.getInstance()
					.initPlugin(activity, mInitPluginCallback);
		} catch (Exception e) {

		}
	}

	public static void onCreateJL(String apiKey, String privateKey,
			Application app) {
		try {
			AppInfo info = new AppInfo();
			info.setApiKey(apiKey);
			info.setPrivateKey(privateKey);
			// Pay mode is set on the AppInfo before GamePlatform.init receives it.
			info.setSpecificPayMode();
			GamePlatform.init(app, info);
		} catch (Exception e) {

		}
	}

	public static void pay(final Activity mContext, final OrderInfo orderInfo,
			final Handler callback) {
		// Each callback posts one message carrying a localized resource string; the SDK's failure
		// code and description only go to stdout.
		GamePlatform.getInstance().pay(mContext, orderInfo, new PayCallback() {
			@Override
			public void onFail(String code, String description) {
				System.out.println("JinLi Pay Fail code----" + code + ",des："
						+ description);
				RequestHelper.sendMessage(callback, 1000, Resource
						.getString(mContext,"tw_paying_failed"));
			}

			@Override
			public void onSuccess() {
				System.out.println("JinLi Pay Success----");
				RequestHelper.sendMessage(callback, 9999,Resource .getString(
						mContext,"tw_paying_success"));
			}
		});
	}

	public static void wxPayJL(Activity p_activity, String p_orderNum,
			String p_productName, String p_totalFee, Handler p_handler) {

		OrderInfo orderInfo = createOrderInfo(2,
				p_orderNum, p_productName, p_totalFee);
		pay(p_activity, orderInfo, p_handler);

	}

}
