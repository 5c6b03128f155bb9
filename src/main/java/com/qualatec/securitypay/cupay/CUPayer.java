/*
 * Drives a carrier billing SDK entirely through reflection on com.unicom.dcLoader.Utils, so no
 * compile-time dependency on that library is needed and a missing class surfaces as a caught
 * exception. The static methods fetch the SDK singleton through getInstances, cache it in utils,
 * and forward initialization, lifecycle and more-game calls to it. An instance's pay reads the
 * code from a JSON string, builds a dynamic proxy for the SDK's result listener and starts the
 * payment. The proxy routes results into payResult, which posts to the Handler that pay stored:
 * 9999 for success, 1000 for failure, 2000 for cancel.
 */
package com.qualatec.securitypay.cupay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.game.ad.tools.Resource;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中国联通支付
 *
 */
public class CUPayer {
	
	private static final String Tag = "CUPayer";
	/**
	 * Raw SDK result codes that payResult compares against; for example, a result of 1 becomes
	 * Handler message 9999.
	 */
	private static int SUCCESS_SMS = 1; // 支付成功
	private static int FAILED = 2;      // 支付失败
	private static int CANCEL = 3;        // 取消支付
	/**
	 * SDK singleton from getInstances; every static method overwrites it before using it as the
	 * receiver, while pay fetches its own instance and does not read this field.
	 */
	private static Object utils;
	
	/**
	 * Returns false only when a lookup or invocation throws; the result listener registered here
	 * posts nothing to any Handler.
	 */
	public static boolean init(Context p_cx) {
		
		boolean flg = true;
		Class<?> clsUtils = null;
		Class<?> clsUnipayPayResultListener = null;
		
        try {
        	clsUtils = Class.forName("com.unicom.dcLoader.Utils");
        	clsUnipayPayResultListener = Class.forName("com.unicom.dcLoader.Utils$UnipayPayResultListener");
        	
        	if (null != clsUtils) {
            	Method methodGetInstances = clsUtils.getMethod("getInstances");
    			Object oUtils = methodGetInstances.invoke(null);
    			CUPayer.utils = oUtils;
    			
    			// Answers every listener call the same way: it prints args[0] to args[3] and
    			// returns -1.
    			Object oUnipayPayResultListener = Proxy.newProxyInstance(clsUnipayPayResultListener.getClassLoader(), new Class[]{ clsUnipayPayResultListener }, new InvocationHandler() {
    				
    				@Override
    				public Object invoke(Object proxy, Method method, Object[] args)
    						throws Throwable {
    	                System.out.println(args[0]);
    	                System.out.println(args[1]);
    	                System.out.println(args[2]);
    	                System.out.println(args[3]);
    					return -1;
    				}
    			});
    			
    			// getMethod needs the exact parameter types, so the listener interface class
    			// loaded above must be passed, not Object.
    			Method methodinitSDK = clsUtils.getMethod("initSDK", new Class[] { Context.class, clsUnipayPayResultListener });
    			methodinitSDK.invoke(utils, p_cx, oUnipayPayResultListener);
    			Log.e("MobilePayer", "CU init");
            }
        	
        } catch (Exception e) {
        	flg = false;
        	e.printStackTrace();
        }
		
		return flg;
	}
	
	/**
	 * 调用联通SDK的MoreGame方法
	 * @param p_cx --Context对象
	 */
	public static void moreGame(Context p_cx) {
        Class<?> clsUtils = null;
        
        try {
        	clsUtils = Class.forName("com.unicom.dcLoader.Utils");
        	
            if (clsUtils != null ) {
            	Method methodGetInstances = clsUtils.getMethod("getInstances");
    			Object oUtils = methodGetInstances.invoke(null);
    			CUPayer.utils = oUtils;
    			
    			Method methodMoreGame = clsUtils.getMethod("MoreGame", new Class[] { Context.class });
    			methodMoreGame.invoke(utils, new Object[] { p_cx });
            }
        	
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}
	
	/**
	 * 需要在其所属的Activity的onPause事件中调用此方法
	 * @param p_cx --Context对象
	 */
	public static void onPause (Context p_cx) {
        Class<?> clsUtils = null;
        
        try {
        	clsUtils = Class.forName("com.unicom.dcLoader.Utils");
        	
            if (clsUtils != null ) {
            	Method methodGetInstances = clsUtils.getMethod("getInstances");
    			Object oUtils = methodGetInstances.invoke(null);
    			CUPayer.utils = oUtils;
    			
    			Method methodOnPause = clsUtils.getMethod("onPause", new Class[] { Context.class });
    			methodOnPause.invoke(utils, new Object[] { p_cx });
            }
        	
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}
	
	/**
	 * 需要在其所属的Activity的onResume事件中调用此方法
	 * @param p_cx -- Context对象
	 */
	public static void onResume (Context p_cx) {
        Class<?> clsUtils = null;
        
        try {
        	clsUtils = Class.forName("com.unicom.dcLoader.Utils");
        	
            if (clsUtils != null ) {
            	Method methodGetInstances = clsUtils.getMethod("getInstances");
    			Object oUtils = methodGetInstances.invoke(null);
    			CUPayer.utils = oUtils;
    			
    			Method methodOnResume = clsUtils.getMethod("onResume", new Class[] { Context.class });
    			methodOnResume.invoke(utils, new Object[] { p_cx });
            }
        	
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}

	/**
	 * Set by pay and read by payResult, so a result is posted to the Handler of the most recent
	 * pay call.
	 */
	Activity activity = null;
	Handler handler = null;
	
	SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
	
	/**
	 * Returns without posting anything when any argument is null, so the caller's Handler then
	 * gets no message.
	 */
	public void pay(String cuccCode, Activity p_activity, Handler p_handler) {
		if(cuccCode == null || p_activity == null || p_handler == null)
			return;
		Class<?> clsUtils = null;
		Class<?> clsUnipayPayResultListener = null;
		this.activity = p_activity;
		this.handler = p_handler;
		
		String code = null;
		try {
			// Expects a JSON object with a string "cuccCode"; malformed JSON or a missing key
			// posts 1000 with the invalid-pay-info resource text and stops.
			JSONObject jsonObject = new JSONObject(cuccCode);
			code = jsonObject.getString("cuccCode");
			Log.i("cuccCode", "cuccCode is "+ code);
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(Tag, e.getStackTrace().toString());
			RequestHelper.sendMessage(p_handler, 1000, Resource.getString(p_activity, "tw_err_pay_invalidpayinfo"));
			return;
		} catch(NumberFormatException e){
			e.printStackTrace();
			RequestHelper.sendMessage(p_handler, 1000, Resource.getString(p_activity, "tw_err_pay_invalidpayinfo"));
			return;
		}
		
		try {
			clsUtils = Class.forName("com.unicom.dcLoader.Utils");
			clsUnipayPayResultListener = Class.forName("com.unicom.dcLoader.Utils$UnipayPayResultListener");
			Method methodGetInstances = clsUtils.getMethod("getInstances");
			Method methodPay = clsUtils.getMethod("pay", new Class[] { Context.class, String.class, clsUnipayPayResultListener });
			
			// Forwards only a call named PayResult with exactly the signature (String, int, int,
			// String), passing args 0, 1 and 3 and dropping the third; any other call returns -1
			// and reaches no Handler.
			Object o = Proxy.newProxyInstance(clsUnipayPayResultListener.getClassLoader(), new Class[]{ clsUnipayPayResultListener }, new InvocationHandler() {
				
				@Override
				public Object invoke(Object o, Method m, Object[] args)
				        throws Throwable {
					String method = m.getName();
					Class<?>[] params = m.getParameterTypes();
					
					if("PayResult".equals(method) && 4 == params.length){
						Class<?> pa = params[0];
						Class<?> pb = params[1];
						Class<?> pc = params[2];
						Class<?> pd = params[3];
						
						if(String.class == pa && int.class == pb && int.class == pc && String.class == pd){
							String a = (String) args[0];
							// Reflection hands primitive arguments over boxed, hence the Integer
							// cast before unboxing.
							int b = (Integer) args[1];
							String d = (String) args[3];
							
							payResult(a, b, d);
							return 1;
						}
					}
					return -1;
				}
			});
			
			Object oUtils = methodGetInstances.invoke(null);
			methodPay.invoke(oUtils, p_activity, code, o);
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			RequestHelper.sendMessage(p_handler, 1000, e.getMessage());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			RequestHelper.sendMessage(p_handler, 1000, e.getMessage());
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			RequestHelper.sendMessage(p_handler, 1000, e.getMessage());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			RequestHelper.sendMessage(p_handler, 1000, e.getMessage());
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			RequestHelper.sendMessage(p_handler, 1000, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			RequestHelper.sendMessage(p_handler, 1000, e.getMessage());
		}
	}
	
	/**
	 * For example, resultCode 2 posts 1000 with the SDK's message; codes other than 1, 2 and 3
	 * post nothing.
	 */
	public void payResult(String payCode, int resultCode, String message)
	{
		if(SUCCESS_SMS == resultCode){
			RequestHelper.sendMessage(handler, 9999, "支付成功");
		}else if(FAILED == resultCode){
			RequestHelper.sendMessage(handler, 1000, message);
		}else if(CANCEL == resultCode){
			RequestHelper.sendMessage(handler, 2000, "支付取消");
		}
	}
}
