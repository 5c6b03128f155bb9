/*
 * Bridges the game to the EgamePay SDK entirely through reflection, so its classes are looked up
 * by name at runtime. The static init registers the SDK and records success in PaySettings.
 * ctccViewMoreGames, ctccExit and pay each call init first when that flag is unset. pay reads a
 * feeCode from an order JSON and builds a parameter map from constants read off the SDK class. It
 * then hands the SDK a dynamic proxy listener that routes results to paySuccess, payCancel or
 * payFailed, which post codes 9999, 2000 or 1000 to the Handler that pay stored.
 */
package com.qualatec.securitypay.ctpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.game.ad.tools.Resource;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类功能描述：电信sdk
 */
public class CTPayer {
    private static final String TAG = "CTPayer";
    private static long SYSTEM_SLEEP = 1100;
    /**
     * Filled by pay from the SDK's static field of the same name, then used as the map key that
     * carries the feeCode.
     */
    private String PAY_PARAMS_KEY_TOOLS_ALIAS = null;
    /**
     * Read from the SDK in pay. It is the key whose value is "sms" in the pay request, and the key
     * paySuccess and payCancel read back from the result map, so it stays null until pay has
     * reached that step.
     */
    private String PAY_PARAMS_KEY_PRIORITY = null;
    /**
     * Set by each pay call and read by the listener callbacks, so one instance serves one payment
     * at a time; a later pay on the same instance sends any pending results to the new Handler.
     */
    private Handler callback;

    public static void onResume(Context context){
    }

    public static void onPause(Context context){

    }

    public static void ctccViewMoreGames(Context context){
        try {
            // The flag is only set when init succeeds, so a failed init is retried on the next
            // call. The cast assumes the Context is an Activity; if it is not, the
            // ClassCastException is caught below and only printed.
            if (!PaySettings.getInstance().isCtInit()) {
                init((Activity)context);
            }

            Class<?> EgamePay = Class.forName("cn.egame.terminal.paysdk.EgamePay");
            if (null != EgamePay) {
                // Looked up with a single Activity parameter; any lookup or invocation failure is
                // only printed, and the caller gets no result.
                Method payMethod = EgamePay.getMethod("moreGame", Activity.class);
                payMethod.invoke(EgamePay, (Activity)context);

                Log.e("MobilePayer", "calling CT more");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void ctccExit(Activity activity) {
        // Passes a null callback, so the listener still finishes the activity on exit but reports
        // nothing.
        ctccExit(activity, null);
    }

    public static void ctccExit(final Activity activity, final TwOfflineCallback callback){
    	if (!PaySettings.getInstance().isCtInit()) {
            init(activity);
        }

        try {

            final Class<?> EgamePay = Class.forName("cn.egame.terminal.paysdk.EgamePay");

            if (null != EgamePay) {

                final Class<?> EgameExitListener = Class.forName("cn.egame.terminal.paysdk.EgameExitListener");
                // The listener interface is only known at runtime, so a Proxy stands in for it,
                // and exit is looked up with that interface as its second parameter type.
                final Method payMethod = EgamePay.getMethod("exit", Activity.class, EgameExitListener);

                Object ProxyEgameExitListener = Proxy.newProxyInstance(EgameExitListener.getClassLoader(),
                        new Class[] { EgameExitListener }, new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            	ExitResultBean intent = new ExitResultBean();
                                Object result = -1;
                                String methodName = method.getName();
                                System.out.println("methodName " + methodName);

                                Class<?>[] types = method.getParameterTypes();
                                if ("exit".equals(methodName)) {
                                    result = 1;
                                    // The activity is finished before the callback runs, so the
                                    // callback sees an activity already being finished.
                                    activity.finish();
                                    if (callback != null) {
                                    	intent.code = 5000;
    									callback.onResponse(4, Tools.ToJson(intent));
                                    }
                                } else if ("cancel".equals(methodName)) {
                                    result = 1;
                                    if (callback != null) {
                                    	intent.code = 5001;
    									callback.onResponse(4, Tools.ToJson(intent));
                                    }
                                }
                                return result;
                            }
                        });
                payMethod.invoke(EgamePay, activity, ProxyEgameExitListener);

                Log.e("MobilePayer", "calling exit");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 初始化全局
    public static boolean init(Activity activity){
    	// Returns true only when the lookup and invocation complete without an exception; the
    	// PaySettings flag is set only on that path, so any exception leaves it unset and returns
    	// false.
    	boolean ret = false;
        // 初始化
        Log.i(TAG, "initialize china telecom SDK begin.");
        try {
            Class<?> EgamePay = Class.forName("cn.egame.terminal.paysdk.EgamePay");
            if (null != EgamePay) {
                Method payMethod = EgamePay.getMethod("init", Activity.class);
                payMethod.invoke(EgamePay, activity);
                Log.i(TAG, "initialize china telecom SDK success.");
            }
            PaySettings.getInstance().setCtInit(true);
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }


    public void pay(String order, final Activity activity, Handler callback) {
        Log.i(TAG, "ctpay begin");

        // All three inputs are required; a missing one ends the call with code 1000 and the
        // invalid-pay-info string before any SDK work.
        if (null == order || null == activity || null == callback) {
            System.out.println("null == order || null == activity || null == callback");
            String msgError = Resource.getString(activity, "tw_err_pay_invalidpayinfo");
            RequestHelper.sendMessage(callback, 1000, msgError);
            return;
        }
        if (!PaySettings.getInstance().isCtInit()) {
            init(activity);
        }
        // Stored before parsing, so every later message from this call, including the parse-error
        // path just below, goes to this Handler.
        this.callback = callback;
        String productId = null;
        try {
            // The order must be JSON with a string "feeCode"; for example {"feeCode":"A1"} gives
            // productId "A1". Bad JSON or a missing key throws JSONException and reports code
            // 1000.
            JSONObject object = new JSONObject(order);
            productId = object.getString("feeCode");
            Log.i(TAG, "feeCode is " + productId);
        } catch (JSONException e1) {
            String msgError = Resource.getString(activity, "tw_err_pay_invalidpayinfo");
            RequestHelper.sendMessage(callback, 1000, msgError);
            return;
        }

        try {
            PaySettings.getInstance().setContext(activity);
            System.out.println(PaySettings.getInstance().getTwPayConfig().getChannelsId());

            Class<?> EgamePay = Class.forName("cn.egame.terminal.paysdk.EgamePay");
            // Read before the proxy is built, because the listener's success and cancel paths
            // index the result map with this key.
            PAY_PARAMS_KEY_PRIORITY = (String) EgamePay.getField("PAY_PARAMS_KEY_PRIORITY").get(null);


            Class<?> EgamePayListener = Class.forName("cn.egame.terminal.paysdk.EgamePayListener");
            Object ProxyEgamePayListener = Proxy.newProxyInstance(EgamePayListener.getClassLoader(),
                    new Class[] { EgamePayListener }, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    Object result = -1;
                    String methodName = method.getName();

                    Class<?>[] types = method.getParameterTypes();
                    if ("paySuccess".equals(methodName) && 1 == types.length && Map.class == types[0]) {
                        paySuccess((Map<String, String>) args[0]);
                        result = 1;
                    } else if ("payCancel".equals(methodName) && 1 == types.length && Map.class == types[0]) {
                        payCancel((Map<String, String>) args[0]);
                        result = 1;
                    } else if ("payFailed".equals(methodName) && 2 == types.length && Map.class == types[0] && int.class == types[1]) {
                        payFailed((Map<String, String>) args[0], (Integer) args[1]);
                        result = 1;
                    }
                    return result;
                }
            });

            if (null != EgamePay) {
                Method payMethod = EgamePay.getMethod("pay", Activity.class, Map.class, EgamePayListener);

                Field tag1 = EgamePay.getField("PAY_PARAMS_KEY_TOOLS_ALIAS");
                this.PAY_PARAMS_KEY_TOOLS_ALIAS = (String) tag1.get(null);

                // For productId "A1" the map becomes {aliasKey: "A1", priorityKey: "sms"}, where
                // both keys are the SDK's own constant values read above.
                Map<String, String> payParams = new HashMap<String, String>();
                payParams.put(PAY_PARAMS_KEY_TOOLS_ALIAS, productId); // 道具别名
                payParams.put(PAY_PARAMS_KEY_PRIORITY, "sms");
                payMethod.invoke(EgamePay, activity, payParams, ProxyEgamePayListener);
            } else {
                throw new Exception("relection failed for: cn.egame.terminal.paysdk.EgamePay");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any reflection failure, including an SDK class that cannot be found, is reported on
            // code 1000 with the exception message, which may be null.
            RequestHelper.sendMessage(callback, 1000, e.getMessage());
        }
    }
    // 计费成功
    public void paySuccess(Map<String, String> params) {
        // Success is code 9999, and the payload is whatever the result map holds under the
        // priority key.
        RequestHelper.sendMessage(callback, 9999, params.get(PAY_PARAMS_KEY_PRIORITY));
    }

    // 计费取消
    public void payCancel(Map<String, String> params) {
        // Cancel is code 2000, with the same payload lookup as success.
        RequestHelper.sendMessage(callback, 2000, params.get(PAY_PARAMS_KEY_PRIORITY));
    }

    // 计费失败
    public void payFailed(Map<String, String> params, int error) {
        System.out.println("payFailed code is   " + error);
        String msgError = "";
        // Every branch, including default, sends code 1000, so callers can tell failures apart
        // only by the message text. For example, -206 yields the message that billing was called
        // too quickly, while an unlisted code such as -1 falls to the generic unknown-error
        // message. Listed codes are also logged; the default branch is not.
        switch (error) {
            case -204:
                msgError = "SERVICE_CODE数据异常";
                Log.e("CTPayer.payFailed", msgError);
                RequestHelper.sendMessage(callback, 1000, msgError);
                break;
            case -203:
                msgError = "渠道ID数据异常";
                Log.e("CTPayer.payFailed", msgError);
                RequestHelper.sendMessage(callback, 1000, msgError);
                break;
            case -202:
                msgError = "计费道具别名错误";
                Log.e("CTPayer.payFailed", msgError);
                RequestHelper.sendMessage(callback, 1000, msgError);
                break;
            case -201:
                msgError = "计费回调对象为空";
                Log.e("CTPayer.payFailed", msgError);
                RequestHelper.sendMessage(callback, 1000, msgError);
                break;
            case -200:
                msgError = "初始化失败，无法进行计费";
                Log.e("CTPayer.payFailed", msgError);
                RequestHelper.sendMessage(callback, 1000, msgError);
                break;
            case -105:
                msgError = "道具别名错误";
                Log.e("CTPayer.payFailed", msgError);
                RequestHelper.sendMessage(callback, 1000, msgError);
                break;
            case -104:
                msgError = "非电信用户";
                Log.e("CTPayer.payFailed", msgError);
                RequestHelper.sendMessage(callback, 1000, msgError);
                break;
            case -103:
                msgError = "应用校验失败，申报信息和当前产品不一致";
                Log.e("CTPayer.payFailed", msgError);
                RequestHelper.sendMessage(callback, 1000, msgError);
                break;
            case -102:
                msgError = "无法读取当前应用信息";
                Log.e("CTPayer.payFailed", msgError);
                RequestHelper.sendMessage(callback, 1000, msgError);
                break;
            case -101:
                msgError = "feeInfo.dat计费文件未找到或者数据读取异常";
                Log.e("CTPayer.payFailed", msgError);
                RequestHelper.sendMessage(callback, 1000, msgError);
                break;
            case -100:
                msgError = "Activity对象为空";
                Log.e("CTPayer.payFailed", msgError);
                RequestHelper.sendMessage(callback, 1000, msgError);
                break;
            case -205:
                msgError = "自定义参数格式异常";
                Log.e("CTPayer.payFailed", msgError);
                RequestHelper.sendMessage(callback, 1000, msgError);
                break;
            case -206:
                msgError = "计费方法调用过快";
                Log.e("CTPayer.payFailed", msgError);
                RequestHelper.sendMessage(callback, 1000, msgError);
                break;
            case -207:
                msgError = "计费短信发送失败";
                Log.e("CTPayer.payFailed", msgError);
                RequestHelper.sendMessage(callback, 1000, msgError);
                break;
            default:
                msgError = "电信未知异常";
                RequestHelper.sendMessage(callback, 1000, msgError);
                break;
        }
    }
}
