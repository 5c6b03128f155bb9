// Stand-in for the OPPO / NearMe game-center SDK, which no registry serves: only the members this project calls (see README).
package com.nearme.game.sdk.common.model.biz;

public class PayInfo {
	private String order;
	private String attach;
	private int amount;
	private String productDesc;
	private String productName;
	private String callbackUrl;

	public PayInfo(String order, String attach, int amount) {
		this.order = order;
		this.attach = attach;
		this.amount = amount;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}
}
