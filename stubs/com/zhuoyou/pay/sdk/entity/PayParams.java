// Stand-in for the Zhuoyou (Zhuoyi) pay SDK, which no registry serves: only the members this project calls (see README).
package com.zhuoyou.pay.sdk.entity;

public class PayParams {
	private int amount;
	private String propsName;
	private String orderId;
	private String extraParam;

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setPropsName(String propsName) {
		this.propsName = propsName;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setExtraParam(String extraParam) {
		this.extraParam = extraParam;
	}
}
