/*
 * Gathers an application's pay config: ids and names as strings, a version code and time, and two
 * lists of Goods and Paytype entries. The lists are created empty and have no setters, so they are
 * filled by adding through their getters.
 */
package com.qualatec.securitypay.bean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.qualatec.twOfflineSdk.bean.Goods;

public class TwPayConfig {
	private String applicationId;
	private String applicationName;
	private String channelsId;
	private String merchantId;
	private String merchantName;
	private String portal;
	private String telephone;
	private String url;
	/**
	 * Kept as text, so comparing two versions as strings puts "10" before "9".
	 */
	private String versionCode;
	/**
	 * Write-only here: versionTime has a setter and no getter.
	 */
	private Date versionTime;
	/**
	 * Goods comes from the twOfflineSdk bean package, while Paytype is in this package.
	 */
	private List<Goods> goodses = new ArrayList<>();
	private List<Paytype> paytypes = new ArrayList<>();

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public String getChannelsId() {
		return channelsId;
	}

	public void setChannelsId(String channelsId) {
		this.channelsId = channelsId;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getPortal() {
		return portal;
	}

	public void setPortal(String portal) {
		this.portal = portal;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionTime(Date versionTime) {
		this.versionTime = versionTime;
	}

	/**
	 * Returns the live list, so adding to it changes this config.
	 */
	public List<Goods> getGoodses() {
		return goodses;
	}

	public List<Paytype> getPaytypes() {
		return paytypes;
	}
}
