/*
 * Drives MiCommplatform login and a one-unit purchase, and reports every outcome as a numeric
 * code. doMiPay checks its inputs and the network, then logs in through doMiLogin when
 * MobilePayerImpl reports no third-party login. Only on a login result of 3000 does it continue to
 * doPayImpl, which reads appId, appKey and productCode from the order JSON and starts miUniPay.
 * doMiLogin and doPayImpl both call doMiInit first whenever the PaySettings flag says the SDK is
 * not initialised. Login outcomes go to a TwOfflineCallback as type 2 with LoginResultBean JSON,
 * and pay outcomes go to the Handler through RequestHelper.sendMessage.
 */
package com.qualatec.securitypay.third;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.MobilePayerImpl;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.common.DeviceUtil;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.game.ad.tools.Resource;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MiManager {
	 /**
	  * Sets the PaySettings init flag as soon as MiCommplatform.Init returns, without checking any
	  * result, so every later call skips initialisation.
	  */
	 public static void doMiInit(final Context context,final String appId,final String appKey) {
	        System.out.println("appId"+appId);
	        System.out.println("appKey"+appKey);
	        MiAppInfo appInfo = new MiAppInfo();
	        appInfo.setAppId(appId);
	        appInfo.setAppKey(appKey);
	        MiCommplatform.Init(context, appInfo);
	        PaySettings.getInstance().setMiGameInit(true);
	        System.out.println("MiGame init success");
	    }
	    
	    public static void doMiLogin(Activity context,  final TwOfflineCallback callback){
	    	// On this path the credentials come from InitPayService, whereas doPayImpl uses the
	    	// ones inside the order JSON.
	    	if (!PaySettings.getInstance().isMiGameInit()) {
	            Log.i("XiaoMi", "begin to init MiGame...");
	            InitPayService service = InitPayService.getInstance();
	            String appId = service.getXMAppId();
	            String appKey = service.getXMAppKey();
	            doMiInit(context, appId, appKey);
	        }
	    	MiCommplatform.getInstance().miLogin(context, new OnLoginProcessListener() {
				
				@Override
				public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
					System.out.println("finishLoginProcess "+code);
					LoginResultBean loginResultBean = new LoginResultBean();
					// Maps SDK login codes to callback codes: 0 becomes 3000 with userId set to
					// the uid as decimal text, -102 and any unlisted code become 3001, -12 becomes
					// 3002, and -18006 becomes 3003. Only the success branch sets the
					// third-party-logined flag.
					switch (code) {
                    case 0:
                		// 获取用户的登陆后的 UID（即用户唯一标识）
                        long uid = accountInfo.getUid();
                        // 获取用户的登陆的 Session
                        String session = accountInfo.getSessionId();
                        PaySettings.getInstance().setThirdPartLogined(true);
                        loginResultBean.code = 3000;
                        loginResultBean.userId = uid+"";
                        callback.onResponse(2, Tools.ToJson(loginResultBean));
                        break;
                    case -102:
                        // 登陆失败
                        loginResultBean.code = 3001;
                		callback.onResponse(2, Tools.ToJson(loginResultBean));
                        break;
                    case -12:
                        // 取消登录
                    	loginResultBean.code = 3002;
                		callback.onResponse(2, Tools.ToJson(loginResultBean));
                        break;
                    case -18006:
                        // 登录操作正在进行中
                    	loginResultBean.code = 3003;
                		callback.onResponse(2, Tools.ToJson(loginResultBean));
                        break;
                    default:
                        // 登录失败
                    	loginResultBean.code = 3001;
                		callback.onResponse(2, Tools.ToJson(loginResultBean));
                        break;
                   }
				}
			});
	    }
	    
	    public static void doMiPay(final Activity activity,final String orderNumber, final String order,final Handler mCallback) {
	    	// A null order, activity or handler ends the call with code 1000 before any SDK work
	    	// starts.
	    	if(order==null||activity==null||mCallback==null){
	    		RequestHelper.sendMessage(mCallback, 1000, "invalid input params, can not be null.");
	            return;
	    	}
	    	// Without network, the handler gets 1000 with the "tw_err_network" string, and a short
	    	// toast shows the same text.
	    	if(!DeviceUtil.haveInternet(activity)){
				RequestHelper.sendMessage(mCallback, 1000, Resource.getString(activity, "tw_err_network"));
				Toast.makeText(activity, Resource.getString(activity, "tw_err_network"), Toast.LENGTH_SHORT).show();
				return;
			}
	    	// 登录小米账号
	    	if(!MobilePayerImpl.isThirdPartAccoutLogined()){
	    		doMiLogin(activity, new TwOfflineCallback() {
	    			public void onResponse(int type, String msg) {
	    				// Only type 2 is handled here; doMiLogin sends type 2 in every branch, so
	    				// each login outcome arrives at this check.
	    				if(type==2){
	    					//支付第三方登陆回调
	    					LoginResultBean bean = (LoginResultBean)Tools.ToObject(msg, LoginResultBean.class);
	    					// Every login code other than 3000, including cancel (3002) and
	    					// in-progress (3003), becomes a 1000 error with the
	    					// "tw_err_login_error" string, and no purchase starts.
	    					if(bean.code==3000){
	    						doPayImpl(order, orderNumber, activity, mCallback);
	    					}else{
	    						RequestHelper.sendMessage(mCallback, 1000, 
	    								Resource.getString(activity, "tw_err_login_error"));
	    					}
	    				}
    				}
    			});
	    	}else{
	    		doPayImpl(order, orderNumber, activity, mCallback);
	    	}
	    	  
	    }
	    
	    private static void doPayImpl(String order,final String orderNumber,final Activity activity,
	    		final Handler mCallback){
	    	String appId = null, appKey = null, productCode = null;
	    	try {
				// If the order is not JSON or lacks any of the three keys, code 1000 is sent with
				// the resource string looked up under the escaped name below, and the method stops
				// before the SDK is touched.
				JSONObject object = new JSONObject(order);
				appId = object.getString("appId");
				appKey = object.getString("appKey");
				productCode = object.getString("productCode");
			} catch (JSONException e) {
				RequestHelper.sendMessage(mCallback, 1000, 
						Resource.getString(activity, "json\u89e3\u6790\u51fa\u9519"));
				return;
			}
	    	// Initialisation here uses the keys from the order, and only when no earlier call has
	    	// already set the flag.
	    	if (!PaySettings.getInstance().isMiGameInit()) {
	            Log.i("XiaoMi", "begin to init MiGame...");
	            doMiInit(activity, appId, appKey);
	        }
	    	MiBuyInfo miBuyInfo = new MiBuyInfo();
	    	miBuyInfo.setCpOrderId(orderNumber);
	    	miBuyInfo.setProductCode(productCode);
	    	// Each purchase is exactly one unit of productCode, tied to orderNumber through the cp
	    	// order id.
	    	miBuyInfo.setCount(1);
	    	MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {
	    		 @Override
	             public void finishPayProcess(int code) {
	                 // Pay results map as follows: 0 becomes 9999, -18004 becomes 2000, and
	                 // -18003, -18006 or any other code becomes 1000. Every failure carries the
	                 // same text, so the handler must tell them apart by code.
	                 switch (code) {
	                     case 0:
	                    	 RequestHelper.sendMessage(mCallback, 9999, "payment MiGame success");
	                         break;
	                     case -18004:
	                    	 RequestHelper.sendMessage(mCallback, 2000, 
	                    			 "payment MiGame failed");
	                         break;
	                     case -18003:
	                    	 RequestHelper.sendMessage(mCallback, 1000, 
	                    			 "payment MiGame failed");
	                         break;
	                     case -18006:
	                    	 RequestHelper.sendMessage(mCallback, 1000, 
	                    			 "payment MiGame failed");
	                         break;
	                     default:
	                    	 RequestHelper.sendMessage(mCallback, 1000, 
	                    			 "payment MiGame failed");
	                         break;
	                 }
	             }
			});
	    }
}
