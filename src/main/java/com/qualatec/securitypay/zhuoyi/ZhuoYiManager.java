/*
 * Wraps the ZYGameManager payment SDK in two static helpers. initZY registers an init listener
 * that only logs the outcome. zyPay builds a PayParams from the caller's amount, item name and
 * order id and starts a payment. It reports the result to the caller's Handler as code 9999 on
 * success or 1000 on failure, with a message looked up by resource name.
 */
package com.qualatec.securitypay.zhuoyi;

import android.app.Activity;
import android.os.Handler;

import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.game.ad.tools.Resource;
import com.zhuoyou.pay.sdk.ZYGameManager;
import com.zhuoyou.pay.sdk.entity.PayParams;
import com.zhuoyou.pay.sdk.listener.ZYInitListener;
import com.zhuoyou.pay.sdk.listener.ZYRechargeListener;

/**
 * <p>
 * Title:ZhuoYiManager
 * </p>
 * <p>
 * Description: 卓易游乐
 * </p>
 */

public class ZhuoYiManager {
	public static void initZY(Activity mContext) {
		ZYGameManager.init(mContext, new ZYInitListener() {
			public void iniSuccess() {
				// 初始化成功
				System.out.println("zhuoyi Init Success-----------");
			}
			public void iniFail(String error) {
				// 初始化失败
				System.out.println("zhuoyi Init Faild---------");
			};
		});
	}

	/**
	 * The Handler receives 9999 or 1000 through RequestHelper.sendMessage; mContext is needed both
	 * to launch the payment and to resolve the result text.
	 */
	public static void zyPay(final Activity mContext,String goodName , String orderId,int amount, final Handler callback) {

		PayParams params = new PayParams();
		params.setAmount(amount); // 分为的充值金额

		params.setPropsName(goodName); // 商品名(比如：三国豪杰传-游戏币)
		params.setOrderId(orderId);
		// The same order id fills both the order id and the extra parameter, so the two fields
		// always match.
		params.setExtraParam(orderId);
		System.out.println("mCount-"+amount+",-goodName-"+goodName+",-orderId-"+orderId+",ExtraParam"+orderId);
		// 将充值参数传入游戏玩平台
		ZYGameManager.pay(params, mContext, new ZYRechargeListener() {
			public void success(PayParams payParams,String msg) {
				RequestHelper.sendMessage(callback, 9999, Resource.getString(mContext, "tw_paying_success"));
				System.out.println("zhuoyi Pay Success");
			}
			public void fail(PayParams payParams,String msg) {
				// Failure and cancellation both land here, so a cancelled payment reaches the
				// Handler as 1000, with no separate code.
				RequestHelper.sendMessage(callback, 1000, Resource.getString(mContext, "tw_paying_failed"));
				// 失败或取消
				System.out.println("zhuoyi Pay Faild");
			}
		});
	}
	
	
}
