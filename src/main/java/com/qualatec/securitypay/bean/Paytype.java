/*
 * Holds one pay type's settings as strings plus an int index, and the Paygoods it offers in a
 * HashMap keyed by string. The map is created empty and has no setter, so entries go in through
 * getPaygoods, which returns the live map. cpCode, softcode, softkey and channelid have setters
 * and no getters here.
 */
package com.qualatec.securitypay.bean;

import java.util.HashMap;

public class Paytype {
	/**
	 * id and name are free text; no uniqueness is checked here.
	 */
	private String id;
	private String name;
	private String currencyUnit;
	private String appId;
	private String appKey;
	private String cpid;
	private String cpCode;
	private String softcode;
	private String softkey;
	private String operators;
	private String province;
	private String sdkversion;
	private String goodversion;
	private String onlinePayAppId;
	/**
	 * sellOff, noSellOffGoods and useThirdPay are kept as text, with no parsing here.
	 */
	private String sellOff;
	private String noSellOffGoods;
	private String useThirdPay;
	private String channelid;
	private String message;
	/**
	 * Defaults to 0 when never set.
	 */
	private int index;
	/**
	 * A second put with the same key replaces the first Paygoods; HashMap also allows a null key.
	 */
	private HashMap<String,Paygoods> paygoods = new HashMap<>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCurrencyUnit() {
		return currencyUnit;
	}

	public void setCurrencyUnit(String currencyUnit) {
		this.currencyUnit = currencyUnit;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getCpid() {
		return cpid;
	}

	public void setCpid(String cpid) {
		this.cpid = cpid;
	}

	public void setCpCode(String cpCode) {
		this.cpCode = cpCode;
	}

	public void setSoftcode(String softcode) {
		this.softcode = softcode;
	}

	public void setSoftkey(String softkey) {
		this.softkey = softkey;
	}

	public String getOperators() {
		return operators;
	}

	public void setOperators(String operators) {
		this.operators = operators;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getSdkversion() {
		return sdkversion;
	}

	public void setSdkversion(String sdkversion) {
		this.sdkversion = sdkversion;
	}

	public String getGoodversion() {
		return goodversion;
	}

	public void setGoodversion(String goodversion) {
		this.goodversion = goodversion;
	}

	public String getOnlinePayAppId() {
		return onlinePayAppId;
	}

	public void setOnlinePayAppId(String onlinePayAppId) {
		this.onlinePayAppId = onlinePayAppId;
	}

	public String getSellOff() {
		return sellOff;
	}

	public void setSellOff(String sellOff) {
		this.sellOff = sellOff;
	}

	public String getNoSellOffGoods() {
		return noSellOffGoods;
	}

	public void setNoSellOffGoods(String noSellOffGoods) {
		this.noSellOffGoods = noSellOffGoods;
	}

	public String getUseThirdPay() {
		return useThirdPay;
	}

	public void setUseThirdPay(String useThirdPay) {
		this.useThirdPay = useThirdPay;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Returns the map itself, so callers' puts and removes change this Paytype.
	 */
	public HashMap<String,Paygoods> getPaygoods() {
		return paygoods;
	}
}
