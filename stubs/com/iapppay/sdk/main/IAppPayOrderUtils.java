// Stand-in for the iAppPay pay SDK, which no registry serves: only the members this project calls (see README).
package com.iapppay.sdk.main;

public class IAppPayOrderUtils {
	private String appid;
	private int waresid;
	private String cporderid;
	private String appuserid;
	private float price;

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setWaresid(int waresid) {
		this.waresid = waresid;
	}

	public void setCporderid(String cporderid) {
		this.cporderid = cporderid;
	}

	public void setAppuserid(String appuserid) {
		this.appuserid = appuserid;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	/** The order as the SDK's transdata query string; nothing here holds the key to sign it. */
	public String getTransdata(String privateKey) {
		return "appid=" + appid + "&waresid=" + waresid + "&cporderid=" + cporderid + "&appuserid=" + appuserid
				+ "&price=" + price;
	}

	/** No signed result comes from a server here, so none is valid. */
	public static boolean checkPayResult(String sign, String publicKey) {
		return false;
	}
}
