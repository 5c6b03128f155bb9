/*
 * Wraps the IAppPay SDK. initAB stores the app id and both keys in static fields and initializes
 * the SDK for the current screen orientation. payAB builds signed order data and hands it to
 * startPay, which turns the SDK's result code into a handler message. initAB must run before
 * payAB, because building the order reads privateKey and checking the result reads publicKey.
 */
package com.qualatec.securitypay.aibei;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;

import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;
import com.iapppay.sdk.main.IAppPayOrderUtils;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.game.ad.tools.Resource;
import com.qualatec.twOfflineSdk.tools.Tools;

public class AiBeiManager {

	public static String privateKey;
	public static String publicKey;
	public static String appId;

	/**
	 * The int price is sent as the wares id and the float price2 as the price. The order is signed
	 * with the privateKey that initAB stored.
	 */
	public static String getTransdata(String userid, String waresname, int price, float price2, String cpOrderid) {
		IAppPayOrderUtils iapporder = new IAppPayOrderUtils();
		iapporder.setAppid(appId);
		iapporder.setWaresid(price);
		iapporder.setCporderid(cpOrderid);
		iapporder.setAppuserid(userid);
		iapporder.setPrice(price2);
		System.out.println("Appid-" + appId + ",waresid-" + price + ",cporderid-" + cpOrderid + ",appuserid-" + userid + ",price-" + price2);
		String ABstr = iapporder.getTransdata(privateKey);
		return ABstr;
	}
	
	public static void initAB(Activity context, String appid, String PUBLIC_KEY,String PRIVATE_KEY){
		publicKey = PUBLIC_KEY;
		privateKey = PRIVATE_KEY;
		appId = appid;
		// Landscape maps to 0 and portrait to 1. Any other orientation value keeps the default of
		// 0.
		int orientation = 0;  
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {  
		    orientation = 0;// 横屏  
		} else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {  
		    orientation = 1;// 竖屏  
		}  
		IAppPay.init(context, orientation, appid);
		System.out.println("AiBei Init Success---------");
	}
	
	public static void payAB(Activity context,int price, float price2, String waresname,Handler callback){
		// Each payment uses a fresh UUID as the app user id, and waresname is also passed as the
		// CP order id.
		String UUid = Tools.genarateUUID();
		String ABData = getTransdata(UUid, waresname, price,price2,waresname);
		startPay(context,ABData,callback);
	}

	public static void startPay(final Activity mContext, final String transdata, final Handler callback) {
		  IAppPay.startPay(mContext, transdata, new IPayResultCallback() {  
			    
	            public void onPayResult(int resultCode, String signvalue,  
	                    String resultInfo) {  
	                // The handler gets 9999 only when code 0 also passes the signature check
	                // against publicKey. Every other outcome sends 1000 with a different message
	                // string.
	                switch (resultCode) {  
	                case 0: // 支付结果回调  
	                    boolean checkSign = IAppPayOrderUtils.checkPayResult(  
	                            signvalue, publicKey);  
	                    if (checkSign) {  
	                    	System.out.println("Pay Success----");
	            			RequestHelper.sendMessage(callback, 9999, Resource.getString(mContext, "tw_paying_success"));
	                    } else {
	            			// A result whose signature fails to verify is reported with the
	            			// in-progress message, not as a success.
	            			RequestHelper.sendMessage(callback, 1000, Resource.getString(mContext, "tw_alipay_paying"));
	                    }  
	                    break;  
	                // Code 4 means the payment is still in progress, so it is reported with the
	                // same in-progress message.
	                case 4:  
	                      
	                    // 回调为正在支付  
	                	System.out.println("Pay paying----");
	        			RequestHelper.sendMessage(callback, 1000, Resource.getString(mContext, "tw_alipay_paying"));
	                    break;  
	                default: // 支付失败  
	                	System.out.println("Pay Faild----");
	        			RequestHelper.sendMessage(callback, 1000, Resource.getString(mContext, "tw_paying_failed"));
	                    break;  
	                }  
	            }  
	        });
	}
}
