/*
 * Carries a set of string parameters: app ids and keys, a session id and type, offer and zone ids,
 * and a unit price.
 */
package com.qualatec.securitypay.bean;

public class TxParamBean {
	/**
	 * Only sessionId and appKey have getters; the other ten fields are write-only here and leave
	 * the object only by reflection.
	 */
	private String wxAppId;
	private String pf;
	private String qqAppKey;
	private String sessionId;
	private String pfKey;
	private String wxAppKey;
	private String qqAppId;
	private String sessionType;
	private String offerId;
	private String zoneId;
	/**
	 * The unit price is text; nothing here parses or checks it.
	 */
	private String unitPrice;
	private String appKey;

	public void setWxAppId(String wxAppId) {
		this.wxAppId = wxAppId;
	}

	public void setPf(String pf) {
		this.pf = pf;
	}

	public void setQqAppKey(String qqAppKey) {
		this.qqAppKey = qqAppKey;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setPfKey(String pfKey) {
		this.pfKey = pfKey;
	}

	public void setWxAppKey(String wxAppKey) {
		this.wxAppKey = wxAppKey;
	}

	public void setQqAppId(String qqAppId) {
		this.qqAppId = qqAppId;
	}

	public void setSessionType(String sessionType) {
		this.sessionType = sessionType;
	}

	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
}
