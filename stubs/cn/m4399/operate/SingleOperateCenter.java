// Stand-in for the 4399 single-player operate SDK, which no registry serves: only the members this project calls (see README).
package cn.m4399.operate;

import android.app.Activity;

import cn.m4399.recharge.RechargeOrder;

/** Pays nothing: a recharge is finished unsuccessfully. */
public class SingleOperateCenter {
	private static final SingleOperateCenter INSTANCE = new SingleOperateCenter();
	private SingleRechargeListener listener;

	public interface SingleRechargeListener {
		boolean notifyDeliverGoods(boolean success, RechargeOrder order);

		void onRechargeFinished(boolean success, String result);
	}

	public static SingleOperateCenter getInstance() {
		return INSTANCE;
	}

	public void init(Activity activity, SingleRechargeListener listener) {
		this.listener = listener;
	}

	public void recharge(Activity activity, String money, String productName) {
		listener.onRechargeFinished(false, "not paid");
	}
}
