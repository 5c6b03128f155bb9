/*
 * Wraps UCGameSdk and SDKCore for initialisation, activity lifecycle forwarding, a single payment
 * and exit confirmation. init registers two listeners on the default SDK, initialises it with the
 * app id and key, and reports LIFE_ON_CREATE. The onX methods forward the matching lifecycle
 * events, and onDestroy also calls SDKCore.exitSDK. pay passes the order fields to SDKCore.pay in
 * an Intent and turns the result into Handler messages: 9999 for a type-101 success and 1000 for
 * any error. ucExit reports the exit result to a TwOfflineCallback as type 4, with code 5000 or
 * 5001.
 */
package com.qualatec.securitypay.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.game.ad.tools.Resource;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class UcManager {
	private static final String TAG = "H5GameActivity";
	private static final int HANDLER_SHOW_ERRORDIALOG = 2;
	private static final int HANDLER_FINISH_GAME = 12;
    public static final int HANDLER_SDK_CALLBACK = 14;
    public static final int HANDLER_LOADING_STEP = 18;
    public static final int HANDLER_HIDE_LOADING = 19;
    private RelativeLayout loadingLayout;
    private TextView textView;
	
	/**
	 * Exceptions thrown by the SDK init or the create lifecycle call are swallowed, so a failed
	 * initialisation is never reported to the caller of this method.
	 */
	@SuppressWarnings("unchecked")
	public static void init(final Activity activity,String gameId,String key)
    {
		System.out.println("UC SDK init ");
		UCGameSdk.defaultSdk().setCallback(1,new SDKCallbackListener() {
			
			@Override
			public void onSuccessful(int statusCode, Response result) {
				Response response = ((Response) result);
				
		        // For a type-101 response, sets the message to "00" and reads the order fields
		        // from the JSON data into locals; nobody is notified from here. A payload missing
		        // any getString key lands in the catch and only prints a stack trace, while
		        // EXT_INFO and ATTACH_INFO may be absent.
		        if (response.getType() == 101) {
		            response.setMessage("00");
		            try {
						// 解析支付结果
						JSONObject jbtJSONObject = new JSONObject(response.getData());
						String cpOrderId = jbtJSONObject.getString("CP_ORDER_ID");
						String tradeId = jbtJSONObject.getString("TRADE_ID");
						String orderAmount = jbtJSONObject.getString("PAY_MONEY");
						String payType = jbtJSONObject.getString("PAY_TYPE");
						String orderStatus = jbtJSONObject.getString("ORDER_STATUS");
						String orderSuccessTime = jbtJSONObject.getString("ORDER_FINISH_TIME");
						String payDesc = jbtJSONObject.getString("PRO_NAME");
						String thirdRsult = jbtJSONObject.optString("EXT_INFO");
						String OrderDesc = jbtJSONObject.optString("ATTACH_INFO");
			        } catch (JSONException e) {
				    e.printStackTrace();
				    }
		        }
		        		        
			}
			
			@Override
			public void onErrorResponse(SDKError error) {
				// A null or empty SDK error text is replaced by a fixed message before it is
				// printed.
				String res = error.getMessage();
				if (TextUtils.isEmpty(res)) {
					res = "SDK occur error!";
				}
				System.out.println("UC SDK occur error! "+res);
			}
		});
    	
        //设置退出账号监听
        UCGameSdk.defaultSdk().setCallback(0, new UCCallbackListener<String>() {

            @Override
            public void callback(int statusCode, String data) {
                switch (statusCode) {
                case 0:
                    break;

                default:
                    if (TextUtils.isEmpty(data)) {
                    }
                    break;
                }
            }
        });

    	try {
			Bundle bundle = new Bundle();
		    bundle.putString("app_id", gameId);
		    bundle.putString("app_key", key);
            
	    	// gameId and key reach the SDK only through the "app_id" and "app_key" entries of the
	    	// bundle built above.
	    	UCGameSdk.defaultSdk().init(activity, bundle);
	    	/**
	         * 通知sdk生命周期事件
	         * 参数1:activity实例
	         * 参数2:UC SDK要求的生命周期参数
	         */
	        UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_CREATE);
    	}catch (Exception e) {
    		
		}
    }
    
	/**
	 * Calls SDKCore.exitSDK first and then reports LIFE_ON_DESTROY to UCGameSdk for the same
	 * activity.
	 */
	public static void onDestroy(Activity activity) {
    	/**
    	 * SDK 的退出登录状态的管理方法
    	 */
    	SDKCore.exitSDK(activity);
    			/**
    	         * 通知sdk生命周期事件
    	         * 参数1:activity实例
    	         * 参数2:UC SDK要求的生命周期参数
    	         */
    	        UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_DESTROY);
	}
    /**
     * This method and the other onX methods below each forward one ActivityLifeCycle value for the
     * given activity, so each one has to be called from the host activity's callback of the same
     * name to keep the SDK informed.
     */
    public static void onNewIntent(Activity activity) {
    	  /**
         * 通知sdk生命周期事件
         * 参数1:activity实例
         * 参数2:UC SDK要求的生命周期参数
         */
        UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_NEW_INTENT);
	}
    public static void onPause(Activity activity) {
    	/**
         * 通知sdk生命周期事件
         * 参数1:activity实例
         * 参数2:UC SDK要求的生命周期参数
         */
        UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_PAUSE);
    }
    public static void onRestart(Activity activity) {
    	/**
         * 通知sdk生命周期事件
         * 参数1:activity实例
         * 参数2:UC SDK要求的生命周期参数
         */
        UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_RESTART);
    }
    public static void onResume(Activity activity) {
    	/**
         * 通知sdk生命周期事件
         * 参数1:activity实例
         * 参数2:UC SDK要求的生命周期参数
         */
        UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_RESUME);
    }
    public static void onStart(Activity activity) {
    	/**
         * 通知sdk生命周期事件
         * 参数1:activity实例
         * 参数2:UC SDK要求的生命周期参数
         */
        UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_START);
    }
    public static void onStop(Activity activity) {
    	/**
         * 通知sdk生命周期事件
         * 参数1:activity实例
         * 参数2:UC SDK要求的生命周期参数
         */
        UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_STOP);
    }
    /**
     * If twOfflineSetting has a prompt message, it is toasted for a long duration before paying.
     * The five strings go into the Intent under fixed extra keys, with no checks on the amount or
     * the pay code.
     */
    public static void pay(final Activity activity,String cpOrderId,String app_name,String product_name,String order_amount,String pay_code,final Handler handler){
    	System.out.println("do uc pay");
    	if(InitPayService.getInstance().twOfflineSetting.getPromptMsg()!=null){
    		Toast.makeText(activity, InitPayService.getInstance().twOfflineSetting.getPromptMsg(), Toast.LENGTH_LONG).show();
    	}
    	Intent intent = new Intent();
    	intent.putExtra("cp_order_id", cpOrderId);
    	intent.putExtra("app_name", app_name);
    	intent.putExtra("product_name", product_name);
    	intent.putExtra("order_amount", order_amount);
    	intent.putExtra("pay_code", pay_code);
    	try {
			SDKCore.pay(activity, intent//需要按照文档传递相应字段
					, new SDKCallbackListener() {
						
						@Override
						public void onSuccessful(int statusCode, Response result) {
							Response response = ((Response) result);
					        // Only a successful response of type 101 sends 9999. Other successful
					        // responses send nothing, so the handler can receive no message at
					        // all.
					        if (response.getType() == 101) {
					        	//交易成功
					            response.setMessage("00");
					        	RequestHelper.sendMessage(handler, 9999, null);
					        }
							
						}
						
						@Override
						public void onErrorResponse(SDKError error) {
							String res = error.getMessage();
							if (TextUtils.isEmpty(res)) {
								res = "SDK occur error!";
							}
							// An error whose text contains "initialized" also shows the network
							// toast, posted through runOnUiThread. Every error, toasted or not,
							// then sends 1000 with the error text.
							if(res.contains("initialized")){
								activity.runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										Toast.makeText(activity, Resource.getString(activity, "tw_err_network"), Toast.LENGTH_SHORT).show();
									}
								});
							}
							
							RequestHelper.sendMessage(handler, 1000, res);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			// If SDKCore.pay throws instead of calling back, the handler gets 1000 with the
			// network error string.
			RequestHelper.sendMessage(handler, 1000, Resource.getString(activity, "tw_err_network"));
		}
    }


	public static void ucExit(Activity activity,
			final ExitResultBean exitResultBean,
			final TwOfflineCallback exitCallback) {
		UCGameSdk.defaultSdk().exit(activity, new UCCallbackListener<String>() {

			@Override
			public void callback(int statusCode, String data) {
				 // Status 10 becomes code 5000 and any other status becomes 5001. The bean passed
				 // in is filled in place and sent as JSON with type 4.
				 if (statusCode == 10) {
                     exitResultBean.code = 5000;
                     exitCallback.onResponse(4, Tools.ToJson(exitResultBean));
                 } else {
 	                exitResultBean.code = 5001;
 	        	    exitCallback.onResponse(4, Tools.ToJson(exitResultBean));
                 }
			}
        
			
		});
	}
}
