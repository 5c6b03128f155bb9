/*
 * Drives the mm.purchasesdk purchase SDK through reflection. mmStart installs a billing helper
 * into the Application once and records the outcome in PaySettings. init stores the app id and key
 * and starts SDK initialization with a listener that marks PaySettings as initialized. pay parses
 * the order JSON, initializes if needed, and on its first call reads the PurchaseCode constants
 * into static fields. It then either orders at once or starts initialization and orders from
 * onInitFinish; results pass through onBillingFinish to the Handler as 9999, 2000 or 1000.
 */
package com.qualatec.securitypay.mmpay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.game.ad.tools.Resource;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代理 MM 支付接口
 * 
 */
public class MMPayer {

	private final static String TAG = "MobliePayerImpl";
	static String appid = null;
	static String appkey = null;
	static String paycode = null;
	static String orderNumber = "";
	/**
	 * Purchase singleton fetched by pay; it is the receiver for order and getReason, while mmm
	 * holds the instance fetched by init.
	 */
	private static Object mPurchase = null;
	private static Object mmm = null;
	private static Object mListener = null;
	/**
	 * Each code starts at -1, meaning not yet read; pay replaces it with the parsed PurchaseCode
	 * field on its first run, and until then onBillingFinish compares every code against -1.
	 */
	private static int ORDER_OK = -1;
	private static int ORDER_OK_TIMEOUT = -1;
	private static int BILL_CANCEL_FAIL = -1;
	private static int BILL_NOORDER = -1;
	private static int BILL_PAYCODE_ERR = -1;
	private static int BILL_PAYCODE_NULL = -1;
	private static int BILL_INVALID_SIGN = -1;
	private static int BILL_SMS_ERR = -1;
	private static int AUTH_OK = -1;
	private static int BILL_ORDER_OK = -1;

	/**
	 * 利用反射代理的 MM 支付初始化接口
	 */
	public static boolean init(Context p_cx, String p_appId, String p_appKey) {

		boolean bRet = true;

		try {
			//初始化mmbilling
			if(!PaySettings.getInstance().isMMstart()){
				mmStart(((Activity)p_cx).getApplication());
			}
			Log.i(TAG, "initialize MM SDK begin.");
			appid = p_appId;
			appkey = p_appKey;
			Log.i(TAG, "initialize MM OK.");

			bRet = true;

			Class<?> clsMM = Class.forName("mm.purchasesdk.Purchase");
			Log.i(TAG, "initialize MM OK.");
			Class<?> clsOnSMSPurchaseListener = Class
					.forName("mm.purchasesdk.OnPurchaseListener");
			Log.i(TAG, "initialize OnSMSPurchaseListener OK.");

			// Handles only onInitFinish(String), setting the initialized flag and returning 1;
			// every other listener call returns -1.
			mListener = Proxy.newProxyInstance(clsOnSMSPurchaseListener
					.getClassLoader(),
					new Class[] { clsOnSMSPurchaseListener },
					new InvocationHandler() {

						@Override
						public Object invoke(Object o, Method m, Object[] args)
								throws Throwable {
							String method = m.getName();
							Class<?>[] params = m.getParameterTypes();
							if ("onInitFinish".equals(method)
									&& 1 == params.length) {
								Class<?> pa = params[0];
								if (String.class == pa) {
									Log.e("MM-APPID", "onInitFinish");
									try {
										PaySettings.getInstance().setMmInit(true);
										return 1;
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							return -1;
						}
					});
			// 初始化
			if (clsMM != null) {
				Log.e(TAG, MMPayer.appid);
				Method getIns = clsMM.getMethod("getInstance");
				Method method = clsMM.getMethod("setAppInfo", String.class,
						String.class);
				mmm = getIns.invoke(null);
				method.invoke(mmm, appid, appkey);
				Method initM = clsMM.getMethod("init", Context.class,
						clsOnSMSPurchaseListener);
				initM.invoke(mmm, p_cx, mListener);
				Log.e(TAG, "calling mmInit.");
			} else {
				Log.e(TAG, "mm is null ");
			}

		} catch (Exception e) {
			Log.e(TAG, "mm has error");
			e.printStackTrace();
			try {
				bRet = false;
			} catch (Exception e2) {
				bRet = false;
			}
		}
		return bRet;
	}

	/**
	 * 移动计费加载
	 * 通过反射获取类
	 * 在Application中加载
	 */
	public static void mmStart(Application app) {  
			try {
				Class<?> helper = Class.forName("com.secneo.mmb.Helper"); 
				Method mthd = helper.getMethod("install", Application.class);
				mthd.invoke(helper, app);
				Log.w("TwApplication", "load mmbilling succeed");
				PaySettings.getInstance().setMMstart(true);
			} catch (Exception e) { 
				Log.w("TwApplication", "load mmbilling failed");
				System.out.println(e.toString());
				e.printStackTrace(); 
				PaySettings.getInstance().setMMstart(false);
			}
	}

	/**
	 * Maps a numeric SDK code onto a Handler message; failure texts come from getReason invoked on
	 * mPurchase, so pay must have set that field before any result arrives.
	 */
	public void onBillingFinish(Handler p_handler, Method methodM,int code, HashMap arg1) {
		//支付结果回调
		System.out.println("code      :" + code);
		try {
			// Four success codes post 9999 with no text; for example, a code equal to
			// BILL_CANCEL_FAIL posts 2000, and any other code, BILL_SMS_ERR included, posts 1000
			// with the SDK's reason.
			if (code == ORDER_OK || code == ORDER_OK_TIMEOUT|| code == BILL_ORDER_OK || code == AUTH_OK) {
				// 订单完成，即发送支付消息
				RequestHelper.sendMessage(p_handler, 9999, null);
				
			} else if (code == BILL_CANCEL_FAIL) {
				RequestHelper.sendMessage(p_handler, 2000, null);
			} else if (code == BILL_NOORDER) {
				RequestHelper.sendMessage(p_handler, 1000, (String)methodM.invoke(mPurchase, String.valueOf(code)));
			} else if (code == BILL_PAYCODE_ERR) {
				RequestHelper.sendMessage(p_handler, 1000, (String)methodM.invoke(mPurchase, String.valueOf(code)));
			} else if (code == BILL_PAYCODE_NULL) {
				RequestHelper.sendMessage(p_handler, 1000, (String)methodM.invoke(mPurchase, String.valueOf(code)));
			} else {
				RequestHelper.sendMessage(p_handler, 1000, (String)methodM.invoke(mPurchase, String.valueOf(code)));
			}
		} catch (Exception e) {
			e.printStackTrace();
			RequestHelper.sendMessage(p_handler, 1000, e.getMessage());
		}
	}

	/**
	 * Returns silently on a null argument; the JSON must hold string fields appid, appkey, paycode
	 * and orderNumber, or 1000 is posted with the invalid-pay-info text.
	 */
	public void pay(String p_cmmInfo, Activity p_activity, Handler p_handler) {
        if(p_cmmInfo == null || p_activity == null || p_handler == null)
        	return;
		try {
			JSONObject jsonObject = new JSONObject(p_cmmInfo);
			appid = jsonObject.getString("appid");
			appkey = jsonObject.getString("appkey");
			paycode = jsonObject.getString("paycode");
			orderNumber = jsonObject.getString("orderNumber");
			System.out.println("paycode is " + paycode);
			
			// The flag is set only by an onInitFinish callback, so it stays false after this call
			// until the SDK reports back.
			if(!PaySettings.getInstance().isMmInit()){
				Log.i("MMPayer", "begin to init MiGame...");
				init(p_activity, appid, appkey);
			}

		} catch (JSONException e) {
			RequestHelper.sendMessage(p_handler, 1000, Resource.getString(p_activity, "tw_err_pay_invalidpayinfo"));
			return ;
		}

		try {
			Class<?> clsMM = Class.forName("mm.purchasesdk.Purchase");
			Class<?> clsOnSMSPurchaseListener = Class.forName("mm.purchasesdk.OnPurchaseListener");
			Class<?> clsPurchaseCode = Class.forName("mm.purchasesdk.core.PurchaseCode");

			Method getIns = clsMM.getMethod("getInstance");
			Method smsOrder = clsMM.getMethod("order", Context.class,String.class, int.class, String.class, boolean.class,clsOnSMSPurchaseListener);
			Method method = clsMM.getMethod("setAppInfo", String.class,String.class);
			Method initM = clsMM.getMethod("init", Context.class,clsOnSMSPurchaseListener);
			Method methodM = clsMM.getMethod("getReason", String.class);

			// Each constant is read as a String and parsed to int; a field of another type or a
			// non-numeric value throws and ends in the generic 1000 branch.
			if (-1 == ORDER_OK) {
				Field field = clsPurchaseCode.getField("WEAK_ORDER_OK");
				ORDER_OK =  Integer.parseInt((String) field.get(clsPurchaseCode)); // 简单订购成功
			}
			if (-1 == ORDER_OK_TIMEOUT) {
				Field field = clsPurchaseCode.getField("WEAK_ORDER_OK_TIMEOUT");
				ORDER_OK_TIMEOUT =  Integer.parseInt((String) field.get(clsPurchaseCode));
			}
			if (-1 == BILL_CANCEL_FAIL) {
				Field field = clsPurchaseCode.getField("WEAK_BILL_CANCEL_FAIL");
				BILL_CANCEL_FAIL =  Integer.parseInt((String) field.get(clsPurchaseCode));
			}
			if (-1 == BILL_NOORDER) {
				Field field = clsPurchaseCode.getField("WEAK_BILL_NOORDER"); // 无此order订单号
				BILL_NOORDER =  Integer.parseInt((String) field.get(clsPurchaseCode));
			}
			if (-1 == BILL_PAYCODE_ERR) {
				Field field = clsPurchaseCode.getField("WEAK_BILL_PAYCODE_ERR");
				BILL_PAYCODE_ERR =  Integer.parseInt((String) field.get(clsPurchaseCode));
			}
			if (-1 == BILL_PAYCODE_NULL) {
				Field field = clsPurchaseCode.getField("WEAK_BILL_PAYCODE_NULL"); // 无paycode
				BILL_PAYCODE_NULL =  Integer.parseInt((String) field.get(clsPurchaseCode));
			}
			if (-1 == BILL_SMS_ERR) {
				Field field = clsPurchaseCode.getField("WEAK_BILL_SMS_ERR"); // 短信内容错误
				BILL_SMS_ERR =  Integer.parseInt((String) field.get(clsPurchaseCode));
			}
			if (-1 == AUTH_OK) {
				Field field = clsPurchaseCode.getField("AUTH_OK"); // 权限申请成功
				AUTH_OK =  Integer.parseInt((String) field.get(clsPurchaseCode));
			}
		
			if (-1 == BILL_ORDER_OK) {
				Field field = clsPurchaseCode.getField("BILL_ORDER_OK");
				BILL_ORDER_OK =  Integer.parseInt((String) field.get(clsPurchaseCode));
			}
			
			final Handler handler = p_handler;
			final  Method methodMethod = methodM;
			// This listener replaces the one from init: onBillingFinish(String, HashMap) parses
			// the first argument as the result code, and onInitFinish(String) places the order and
			// then sets the initialized flag.
			mListener = Proxy.newProxyInstance(clsOnSMSPurchaseListener.getClassLoader(), new Class[]{ clsOnSMSPurchaseListener}, new InvocationHandler() {

				@Override
				public Object invoke(Object o, Method m, Object[] args)
						throws Throwable {
					String method = m.getName();
					Class<?>[] params = m.getParameterTypes();

					if ("onBillingFinish".equals(method)
							&& 2 == params.length) {
						Class<?> pa = params[0];
						Class<?> pb =params[1];
						if (String.class == pa && HashMap.class == pb) {
							String a = (String) args[0];
							HashMap<String, String> proNames = (HashMap<String, String>) args[1];
						    MMPayer.this.onBillingFinish(handler, methodMethod, Integer.parseInt(a), proNames);
							return 1;
						}
					}

					if ("onInitFinish".equals(method)
							&& 1 == params.length) {
						Class<?> pa = params[0];
						if (String.class == pa) {
							try {
								// mPurchase is read when the callback fires, by which time the
								// assignment below has run.
								smsOrder.invoke(mPurchase, p_activity, paycode, 1, "0", true, mListener);
								PaySettings.getInstance().setMmInit(true);
								return 1;
							} catch (Exception e) {
								e.printStackTrace();
								RequestHelper.sendMessage(handler, 1000, e.getMessage());
							}

						}
					}
					
					return -1;
				}
			});
			// Assigned after the listener is built, which works because the listener looks up the
			// field only when it is called.
			mPurchase = getIns.invoke(null);
			// Already initialized means ordering right away with paycode and the fixed arguments
			// 1, "0" and true; otherwise the order waits for onInitFinish.
			if(PaySettings.getInstance().isMmInit()){
				smsOrder.invoke(mPurchase, p_activity, paycode, 1, "0", true, mListener);
			}else{
				try {
					// 初始化
					method.invoke(mPurchase, appid, appkey);
					initM.invoke(mPurchase, p_activity, mListener);
				} catch (Exception e) {
					e.printStackTrace();
					RequestHelper.sendMessage(p_handler, 1000, "\ufffd\ufffd\ufffd\u6fee\ufffd\ufffd\ufffd\ufffd\u6fb6\u8fab\u89e6");
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			RequestHelper.sendMessage(p_handler, 1000, e.getMessage());
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			RequestHelper.sendMessage(p_handler, 1000, e.getMessage());
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			RequestHelper.sendMessage(p_handler, 1000, e.getMessage());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			RequestHelper.sendMessage(p_handler, 1000, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			RequestHelper.sendMessage(p_handler, 1000, e.getMessage());
		}

	}

	
	

}
