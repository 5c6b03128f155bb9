/*
 * Holds one pay request's fields and turns them into Gson JSON, or into that JSON's DES cipher
 * text via Des.encryption; memo is the only field with a getter.
 */
package com.qualatec.sdk.orm.model;

import java.math.BigDecimal;

import com.google.gson.Gson;
import com.qualatec.securitypay.common.Des;

public class PayRequestInfo {
	private int appId;
	private int channelId;
	private String payWayId;
	/**
	 * Gson writes a BigDecimal as a JSON number with its scale, so 6.00 is sent as 6.00.
	 */
	private BigDecimal amount;
	private String channelOrderCode;
	private String imei;
	private String sdkVersion;
	private String memo;

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setPayWayId(String payWayId) {
		this.payWayId = payWayId;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public void setChannelOrderCode(String channelOrderCode) {
		this.channelOrderCode = channelOrderCode;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * Gson drops null fields by default, while appId and channelId are always written, as 0 when
	 * never set.
	 */
	public String toJson() {
		return new Gson().toJson(this);
	}

	/** The request's JSON, DES encrypted. */
	public String encode() throws Exception {
		return Des.encryption(toJson());
	}
}
