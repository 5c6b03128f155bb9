/*
 * Holds process-wide pay state in one lazily built instance: the TwPayConfig, a set of init and
 * login flags, and device and channel strings. Nothing here sets values on its own; each field
 * changes only through its setter, so booleans read false and objects null until someone sets
 * them. Six fields, endPaySync, context, updateTime, appName, appDeveloperName and serviceCall,
 * have setters and no getters in this class.
 */
package com.qualatec.securitypay;

import android.app.Activity;

import com.qualatec.securitypay.bean.TwPayConfig;

/** The pay state of this process: the config that init read, and the init, login and per-channel flags. */
public class PaySettings {

	/**
	 * Built on the first getInstance call and kept for the life of the process.
	 */
	private static PaySettings instance;

	private TwPayConfig twPayConfig;
	private boolean init;
	private boolean endInit;
	private boolean login;
	private boolean ctInit;
	private boolean MMstart;
	private boolean mmInit;
	private boolean miGameInit;
	private boolean thirdPartLogined;
	private boolean endPaySync;
	private String iccid;
	private String province;
	private String operators;
	private String distributionChannels;
	private String[] deviceInfo;
	private Activity context;
	private String updateTime;
	private String appName;
	private String appDeveloperName;
	private String serviceCall;

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized PaySettings getInstance() {
		if (instance == null) {
			instance = new PaySettings();
		}
		return instance;
	}

	/**
	 * Null until setTwPayConfig runs; nothing here loads it.
	 */
	public TwPayConfig getTwPayConfig() {
		return twPayConfig;
	}

	public void setTwPayConfig(TwPayConfig twPayConfig) {
		this.twPayConfig = twPayConfig;
	}

	public boolean isInit() {
		return init;
	}

	public void setInit(boolean init) {
		this.init = init;
	}

	public boolean isEndInit() {
		return endInit;
	}

	public void setEndInit(boolean endInit) {
		this.endInit = endInit;
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public boolean isCtInit() {
		return ctInit;
	}

	public void setCtInit(boolean ctInit) {
		this.ctInit = ctInit;
	}

	public boolean isMMstart() {
		return MMstart;
	}

	public void setMMstart(boolean MMstart) {
		this.MMstart = MMstart;
	}

	public boolean isMmInit() {
		return mmInit;
	}

	public void setMmInit(boolean mmInit) {
		this.mmInit = mmInit;
	}

	public boolean isMiGameInit() {
		return miGameInit;
	}

	public void setMiGameInit(boolean miGameInit) {
		this.miGameInit = miGameInit;
	}

	public boolean isThirdPartLogined() {
		return thirdPartLogined;
	}

	public void setThirdPartLogined(boolean thirdPartLogined) {
		this.thirdPartLogined = thirdPartLogined;
	}

	public void setEndPaySync(boolean endPaySync) {
		this.endPaySync = endPaySync;
	}

	public String getIccid() {
		return iccid;
	}

	public void setIccid(String iccid) {
		this.iccid = iccid;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getOperators() {
		return operators;
	}

	public void setOperators(String operators) {
		this.operators = operators;
	}

	public String getDistributionChannels() {
		return distributionChannels;
	}

	public void setDistributionChannels(String distributionChannels) {
		this.distributionChannels = distributionChannels;
	}

	/**
	 * Returns the same array the setter received, not a copy, so writes into it change the stored
	 * device info.
	 */
	public String[] getDeviceInfo() {
		return deviceInfo;
	}

	/**
	 * Stores the caller's array by reference; a later change to that array shows through
	 * getDeviceInfo.
	 */
	public void setDeviceInfo(String[] deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	/**
	 * Keeps the Activity itself, not its application context.
	 */
	public void setContext(Activity context) {
		this.context = context;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppDeveloperName(String appDeveloperName) {
		this.appDeveloperName = appDeveloperName;
	}

	public void setServiceCall(String serviceCall) {
		this.serviceCall = serviceCall;
	}
}
