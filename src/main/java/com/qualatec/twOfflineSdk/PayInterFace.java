/*
 * Abstract base for a channel payment adapter. Subclasses implement init, destroy, the activity
 * lifecycle hooks, login, pay and the optional features (forum, user center, floating window, gift
 * redemption, logout). They also implement exist* flags that report which of those features the
 * channel has. userId is static, so every adapter shares one value, while appId belongs to each
 * instance and is set through setAppId. sendUserInfo combines the two when it reports role data.
 */
package com.qualatec.twOfflineSdk;

import android.content.Context;
import android.content.Intent;

import com.tw.OnLinePaySdk.callback.ChannelSpecialCallback;
import com.tw.OnLinePaySdk.callback.TWCallback;
import com.tw.OnLinePaySdk.tools.SendUserInfoUtil;

/**
 * 对充值接口类的抽象
 *
 */
public abstract class PayInterFace
{
    /**充值SDK登录的用户唯一ID*/
    public static String userId;

    /**充值SDK的唯一标识ID*/
    private String appId;

    public abstract void initSDK(Context context, String appId, boolean debug, TWCallback callback);

    /**
     * The five-argument overload ignores channelSpecialCb and delegates to the four-argument
     * initSDK; subclasses override it to use the extra callback.
     */
    public void initSDK(Context context, String appId, boolean debug, TWCallback callback, ChannelSpecialCallback channelSpecialCb){   initSDK(context, appId, debug, callback);   }

    public abstract void destroySDK(Context context,TWCallback callback);

    public abstract void onCreate(Context context);

    public abstract void onResume(Context context);

    public abstract void onPause(Context context);

    public abstract void onStop(Context context);

    public abstract void onStart(Context context);

    public abstract void onRestart(Context context);

    public abstract void onDestroy(Context context);

    /**
     * Result and new-intent hooks default to doing nothing, so only adapters that need them
     * override.
     */
    public void onActivityResult(Context context,int requestCode, int resultCode, Intent data) { }

    public void onNewIntent(Context context, Intent intent) { }

    public abstract void loginSDK(Context context, TWCallback callback);

    public abstract void pay(Context context, Intent payInfo, TWCallback callback);

    public abstract void openBbs(Context context, TWCallback callback);// 打开论坛

    public abstract void openUserCenter(Context context, TWCallback callback);// 打开用户中心

    public abstract void openFloatingWindow(Context context, TWCallback callback);//打开浮动窗口

    public abstract void redeemGiftPack(Context context, Intent gift, TWCallback callback);// 兑换礼包

    public abstract void logoutAccount(Context context, TWCallback callback);// 退出当前登录帐号

    /**
     * Defaults to true, meaning role data is reported unless a subclass returns false.
     */
    public boolean existSendUserInfo(){return true;}    // 是否需要游戏角色数据上报
    
    /**发送游戏角色数据向渠道
     * @param context
     * @param info 角色信息
     * @param callback 回调
     */
    public void sendUserInfo(Context context,Intent info,TWCallback callback){
        SendUserInfoUtil send =new SendUserInfoUtil();
        // Role data is sent only when CheckRoleInfo accepts the info; appId is whatever setAppId
        // last stored, or null if it was never called.
        if(true==send.CheckRoleInfo(context, info, callback)){
                // 拼接参数,发送角色信息
                send.SendUserInfo(context, info, appId, userId);
        }
    }
    
    /**是否存在论坛接口*/
    public abstract boolean existBbs();
    
    /**是否存在用户中心接口*/
    public abstract boolean existUserCenter();
    
    /**是否存在浮分窗接口*/
    public abstract boolean existFloatingWindow();
    
    /**是否存在退出账号接口*/
    public abstract boolean existLogoutAccount();
    
    /**是否存在注销SDK界面显示接口*/
    public abstract boolean existDestroySDKWindow();
    
    /**渠道上层注入接口*/
    public void channelSpecialCallback(Context context,ChannelSpecialCallback callBack){}
    
    /**
     * 设置appId
     * @param appIdIN
     */
    public void setAppId(String appIdIN)
    {
        // Must be called before sendUserInfo for the report to carry the app id.
        appId = appIdIN;
    }
    
}
