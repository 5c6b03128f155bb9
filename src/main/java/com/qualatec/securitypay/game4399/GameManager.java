/*
 * Wraps the SingleOperateCenter recharge SDK. initGame builds the SDK configuration, keeps the
 * singleton in mOpeCenter and registers a listener; payGame records the Handler in the shared
 * static callback and starts a recharge. The listener reports each finished recharge to that
 * callback as 9999 or 1000. initGame must run first, or payGame immediately posts 1000.
 */
package com.qualatec.securitypay.game4399;

import android.app.Activity;
import android.os.Handler;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;

import com.qualatec.securitypay.common.MobileUtil;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.game.ad.tools.Resource;

public class GameManager {
	
	public static SingleOperateCenter mOpeCenter;
	public static Handler callback;
	
	/**
	 * 4399   游戏初始化  支付计费
	 * 
	 */
	public static void initGame(final Activity mContext ,String GameKey ,String GameName) {
		try {
			Class<?> cs = null;
			System.out.println("m4399 init");
			System.out.println("gameKey---"+GameKey+"gameName---"+GameName);
			cs = Class.forName("cn.m4399.operate.SingleOperateCenter");
			if (cs !=null) {
				// Orientation value is 1 when isLandScape reports portrait and 0 when it reports
				// landscape.
				int mScreenOrientation = 0;
				boolean isLand = MobileUtil.isLandScape(mContext);
				if (!isLand) {
					mScreenOrientation = 1;
				} else {
					mScreenOrientation = 0;
				}
				//初始化配置
				mOpeCenter = SingleOperateCenter.getInstance();
				new OperateCenterConfig.Builder(mContext)
						.setDebugEnabled(false)
						.setOrientation(mScreenOrientation)
						.setSupportExcess(false)
						.setGameKey(GameKey)
						.setGameName(GameName)
						.build();
				
				// notifyDeliverGoods returns the SDK's own success flag, so goods are approved for
				// delivery only on a successful recharge.
				SingleOperateCenter.SingleRechargeListener listerner = new SingleOperateCenter.SingleRechargeListener() {
					@Override
					public boolean notifyDeliverGoods(
							boolean rechargeSuccessed, RechargeOrder order) {
						boolean isCanDeliver = false;
						if (rechargeSuccessed) {
							isCanDeliver = true;
							System.out.println("Pay Success-------");
						} else {
							isCanDeliver = false;
							System.out.println("Pay Failed----------");
						}
						return isCanDeliver;
					}

					@Override
					public void onRechargeFinished(boolean rechargeSuccessed,
							String rechargeResult) {
						System.out.println("Pay: [" + rechargeSuccessed + ", "
								+ rechargeResult + "]");
						// Posts to the static callback, so the Handler of the latest payGame call
						// receives the result.
						if (!rechargeSuccessed) {
							RequestHelper.sendMessage(callback, 1000, Resource
									.getString(mContext, "tw_paying_failed"));
						} else {
							RequestHelper.sendMessage(callback, 9999, Resource
									.getString(mContext,"tw_paying_success"));	
						}
					}
				};
				mOpeCenter.init(mContext,listerner);
			}else{
				System.out.println("m4399 gameCs is null");
			}
		} catch (Exception e) {
			System.out.println("cn.m4399.operate.SingleOperateCenter Not faild Class!");
		}
	}
	
	 /**
	  * Passes price and productName to the SDK unchanged.
	  */
	 public static void payGame(Activity activity, String price, String productName,Handler p_handler){
	    	callback = p_handler;
			if (mOpeCenter == null) {
				System.out.println("mOpeCenter is "+mOpeCenter +" ,price"+price);
				RequestHelper.sendMessage(callback, 1000, Resource
						.getString(activity,"tw_paying_failed"));
				return ;
			}
			mOpeCenter.recharge(activity, price, productName);
	    	
	    }
	
}
