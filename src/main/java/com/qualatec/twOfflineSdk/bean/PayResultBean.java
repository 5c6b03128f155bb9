/*
 * A pay outcome: code, message, order id and trade id. The pay dialog sends code 2000 on cancel.
 */
package com.qualatec.twOfflineSdk.bean;

public class PayResultBean {
	public int code;
	public String msg;
	public String orderId;
	public String tradeId;

	public int getCode() {
		return code;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
