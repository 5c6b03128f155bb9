/*
 * Static facade that forwards every call to MobilePayerImpl. Most methods wrap the call in
 * try/catch, log to the "TwOfflineSDK" tag and turn a failure into a fallback result. destory then
 * reports exit code 5000, get and set report error 1005, redeemCode reports 10061 "Unknown",
 * getDeclareMsg returns "", and getGoodsById and getLoginTypeList return null. The lifecycle hooks
 * only log. init, login, loginWithoutUI and pay are not wrapped, so their exceptions reach the
 * caller.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.qualatec.securitypay.MobilePayerImpl;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.Goods;
import com.qualatec.twOfflineSdk.bean.LoginTypeBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;
import com.qualatec.twOfflineSdk.callback.TwStorageGetCallBack;
import com.qualatec.twOfflineSdk.callback.TwStorageSetCallBack;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.util.List;

public class TwOfflineSDK
{
    /**
     * 退出
     *
     * @param activity
     * @param twOfflineCallback
     *            返回码：
     *            5000:用户主动退出游戏，可以由开发商做后续处理
     *            5001:用户取消了退出操作
     */
    public static void destory(Activity activity, TwOfflineCallback twOfflineCallback)
    {
        // The bean is created before the try so the catch block can fill it without another
        // allocation.
        ExitResultBean exitResultBean = new ExitResultBean();
        try
        {
            MobilePayerImpl.twExit(activity, twOfflineCallback);
        }
        catch (Exception exception)
        {
            // 出错时按退出处理
            exitResultBean.code = 5000;
            // A failed exit is reported as 5000, the same as a user-confirmed exit, so callers
            // such as the demo's exit button end the game either way.
            twOfflineCallback.onResponse(4, Tools.ToJson(exitResultBean));
            Log.e("TwOfflineSDK",
                    "do destory catched exception " + (exception == null ? "" : exception.getMessage()));

        }
    }

    /**
     * 读取一个值
     *
     * @param twStorageGetCallBack
     *            出错时返回错误码1005
     */
    public static void get(String key, TwStorageGetCallBack twStorageGetCallBack)
    {
        try
        {
            MobilePayerImpl.get(key, twStorageGetCallBack);
        }
        catch (Exception exception)
        {
            Log.e("TwOfflineSDK",
                    "do get catched exception " + (exception == null ? "" : exception.getMessage()));
            // The error callback receives the same key that was requested, with 1005 as the code.
            twStorageGetCallBack.onError(key, 1005);

        }
    }

    public static String getDeclareMsg()
    {
        String result;
        try
        {
            result = MobilePayerImpl.getDeclareMsg();
        }
        catch (Exception exception)
        {
            Log.e("TwOfflineSDK",
                    "do getDeclareMsg catched exception " + (exception == null ? "" : exception.getMessage()));
            // An empty string on failure; a caller that parses it as a JSON array gets a
            // JSONException.
            result = "";
        }
        return result;
    }

    /**
     * 按商品ID获取商品
     *
     * @param goodId
     * @return 对应的商品，出错时为null
     */
    public static Goods getGoodsById(String goodId)
    {
        Goods good;
        try
        {
            good = MobilePayerImpl.getGoodById(goodId);
        }
        catch (Exception exception)
        {
            Log.e("TwOfflineSDK",
                    "do getGoodsById catched exception " + (exception == null ? "" : exception.getMessage()));
            // Null on failure, so callers must check before using the returned Goods.
            good = null;
        }
        return good;
    }

    public static List<LoginTypeBean> getLoginTypeList()
    {
        List<LoginTypeBean> result;
        try
        {
            result = MobilePayerImpl.getLoginType();
        }
        catch (Exception exception)
        {
            Log.e("TwOfflineSDK",
                    "do getLoginTypeList catched exception " + (exception == null ? "" : exception.getMessage()));
            // Null on failure rather than an empty list.
            result = null;
        }
        return result;
    }

    /**
     * SDK初始化
     *
     * @param activity
     * @param appId
     *            此参数为游戏的唯一标识ID
     * @param twOfflineCallback
     */
    public static void init(Activity activity, String appId, TwOfflineCallback twOfflineCallback)
    {
        // Not wrapped in try/catch, unlike most methods here, so an init exception propagates to
        // the caller.
        MobilePayerImpl.init(activity, appId, twOfflineCallback);
    }

    /**
     * 登陆
     *
     * @param activity
     * @param twOfflineCallback
     */
    public static void login(Activity activity, TwOfflineCallback twOfflineCallback)
    {
        MobilePayerImpl.doLogin(activity, twOfflineCallback);
    }

    /**
     * 无UI登陆
     *
     * @param activity
     * @param twOfflineCallback
     * @param loginTypeIN
     *            登陆类型
     */
    public static void loginWithoutUI(Activity activity, TwOfflineCallback twOfflineCallback, int loginTypeIN)
    {
        // The login type is passed through unchanged.
        MobilePayerImpl.doLoginWithoutUI(activity, twOfflineCallback, loginTypeIN);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        try
        {
            MobilePayerImpl.onActivityResult(requestCode, resultCode, data);
        }
        catch (Exception exception)
        {
            Log.e("TwOfflineSDK",
                    "do onActivityResult catched exception " + (exception == null ? "" : exception.getMessage()));

        }
    }

    public static void onCreate(Activity activity)
    {
        try
        {
            MobilePayerImpl.onCreate(activity);
        }
        catch (Exception exception)
        {
            Log.e("TwOfflineSDK",
                    "do onCreate catched exception " + (exception == null ? "" : exception.getMessage()));
        }
    }

    public static void onDestroy(Activity activity)
    {
        try
        {
            MobilePayerImpl.onDestroy(activity);
        }
        catch (Exception exception)
        {
            Log.e("TwOfflineSDK",
                    "do onDestroy catched exception " + (exception == null ? "" : exception.getMessage()));
        }
    }

    public static void onNewIntent(Intent intent)
    {
        // A null intent is logged and never forwarded.
        if (intent == null)
        {
            Log.e("TwOfflineSDK", "intent is null ");
        }
        else
        {
            try
            {
                MobilePayerImpl.onNewIntent(intent);
            }
            catch (Exception exception)
            {
                Log.e("TwOfflineSDK",
                        "do onNewIntent catched exception " + (exception == null ? "" : exception.getMessage()));

            }
        }
    }

    public static void onPause(Activity activity)
    {
        try
        {
            MobilePayerImpl.onPause(activity);
        }
        catch (Exception exception)
        {
            Log.e("TwOfflineSDK",
                    "do onPause catched exception " + (exception == null ? "" : exception.getMessage()));
        }
    }

    public static void onRestart(Activity activity)
    {
        try
        {
            MobilePayerImpl.onRestart(activity);
        }
        catch (Exception exception)
        {
            Log.e("TwOfflineSDK",
                    "do onRestart catched exception " + (exception == null ? "" : exception.getMessage()));
        }
    }

    public static void onResume(Activity activity)
    {

        try
        {
            MobilePayerImpl.onResume(activity);
        }
        catch (Exception exception)
        {
            Log.e("TwOfflineSDK",
                    "do onResume catched exception " + (exception == null ? "" : exception.getMessage()));

        }
    }

    public static void onStart(Activity activity)
    {

        try
        {
            MobilePayerImpl.onStart(activity);
        }
        catch (Exception exception)
        {
            Log.e("TwOfflineSDK",
                    "do onStart catched exception " + (exception == null ? "" : exception.getMessage()));
        }
    }

    public static void onStop(Activity activity)
    {

        try
        {
            MobilePayerImpl.onStop(activity);
        }
        catch (Exception exception)
        {
            Log.e("TwOfflineSDK",
                    "do onStop catched exception " + (exception == null ? "" : exception.getMessage()));
        }
    }

    /**
     * 充值接口
     *
     * @param goodId
     *            此商品ID，为游戏给出的虚拟商品或虚拟货币的唯一识别标志
     * @param orderId
     *            此参数应为游戏出的虚拟商品或虚拟货币的订单号
     * @param activity
     * @param twOfflineCallback
     *            返回码： 1000 失败 2000 取消 9999 成功
     */
    public static void pay(String goodId, String orderId, Activity activity, TwOfflineCallback twOfflineCallback)
    {
        // Not wrapped; the callback's codes are 9999 success, 1000 failure and 2000 cancel.
        MobilePayerImpl.pay(goodId, orderId, activity, twOfflineCallback);
    }

    /**
     * 兑换码接口
     *
     * @param code
     * @param twRedeemCallback
     */
    public static void redeemCode(String code, TwRedeemCallback twRedeemCallback)
    {

        try
        {
            MobilePayerImpl.redeemCode(code, twRedeemCallback);
        }
        catch (Exception exception)
        {
            Log.e("TwOfflineSDK",
                    "do redeemCode catched exception " + (exception == null ? "" : exception.getMessage()));
            // Any exception becomes error 10061 with message "Unknown"; the code passed in is not
            // echoed back.
            twRedeemCallback.onError(10061, "Unknown");

        }
    }

    /**
     * 写入一个值
     *
     * @param twStorageSetCallBack
     *            出错时返回错误码1005
     */
    public static void set(String key, String value, TwStorageSetCallBack twStorageSetCallBack)
    {

        try
        {
            MobilePayerImpl.set(key, value, twStorageSetCallBack);
        }
        catch (Exception exception)
        {
            Log.e("TwOfflineSDK",
                    "do set catched exception " + (exception == null ? "" : exception.getMessage()));
            // Mirrors get: the key is echoed with error 1005.
            twStorageSetCallBack.onError(key, 1005);

        }
    }
}
