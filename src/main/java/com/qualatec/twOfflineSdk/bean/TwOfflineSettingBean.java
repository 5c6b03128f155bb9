/*
 * Holds the SDK's settings as plain fields with accessors. Feature switches are booleans, the
 * splash time is an int, and everything else is a string: ids, keys, versions, messages, prices,
 * the callback URL and one value per channel. Nothing here checks or converts a value, so each
 * field reads back exactly what was set. The class declares no constructor, so a new instance
 * starts with every switch false, the splash time 0 and every string null.
 */
package com.qualatec.twOfflineSdk.bean;

public class TwOfflineSettingBean {
	/**
	 * Each boolean in this class defaults to false, so a switch that is never set reads as off.
	 */
	private boolean displayPayView;
	private boolean ucSDKUsed;
	private boolean twOnlineLogin;
	private boolean twOnline;
	/**
	 * Kept as free text; nothing here limits it to a fixed set of values.
	 */
	private String yybEnvironment;
	private boolean enterGameShow;
	private boolean xmSDKUsed;
	/**
	 * The channel id is a string, so leading zeros or letters survive exactly as given.
	 */
	private String channelId;
	/**
	 * The version and the update time are kept as the strings given; nothing here parses, compares
	 * or orders them.
	 */
	private String configFileVersion;
	private String updateTime;
	/**
	 * Null until set, so anything that displays or forwards this text must handle a missing
	 * message.
	 */
	private String declareMsg;
	/**
	 * The price fields are strings, so anyone using them as numbers must parse them and cope with
	 * null or non-numeric text.
	 */
	private String xmOpenedPrice;
	private String appKey;
	private String sdkVersion;
	/**
	 * The only int field. It defaults to 0, and the setter accepts any value, negatives included.
	 */
	private int splashTime;
	/**
	 * The verify code, pay way id and telephone are stored as plain text, with no format or length
	 * checks.
	 */
	private String verifyCode;
	private String payWayId;
	private String telephone;
	private String spName;
	private String onlyThirdPrice;
	private String thirdOpenedPrice;
	private boolean twAdOpen;
	private boolean bdPaySupport;
	/**
	 * Stored as given, without any check that it is a well-formed URL.
	 */
	private String callbackUrl;
	private String promptMsg;
	/**
	 * One string per channel, from channelBD down to channelMMY. Each is independent of the others
	 * and null until set.
	 */
	private String channelBD;
	private String channel360;
	private String channelUC;
	private String channelXM;
	private String channelTX;
	private String channelCTCC;
	private String channelCMCC;
	private String channelCUCC;
	private String channelMM;
	private String channelWDJ;
	private String channelCS;
	private String channelAZ;
	private String channelOpoo;
	private String channelZY;
	private String channelAB;
	private String channelJL;
	private String channelLS;
	private String channel4399;
	private String channelYYB;
	private String channelMMY;

	public void setDisplayPayView(boolean displayPayView) {
		this.displayPayView = displayPayView;
	}

	public boolean isUcSDKUsed() {
		return ucSDKUsed;
	}

	public void setUcSDKUsed(boolean ucSDKUsed) {
		this.ucSDKUsed = ucSDKUsed;
	}

	public boolean isTwOnlineLogin() {
		return twOnlineLogin;
	}

	public void setTwOnlineLogin(boolean twOnlineLogin) {
		this.twOnlineLogin = twOnlineLogin;
	}

	public boolean isTwOnline() {
		return twOnline;
	}

	public void setTwOnline(boolean twOnline) {
		this.twOnline = twOnline;
	}

	public String getYybEnvironment() {
		return yybEnvironment;
	}

	public void setYybEnvironment(String yybEnvironment) {
		this.yybEnvironment = yybEnvironment;
	}

	public boolean isEnterGameShow() {
		return enterGameShow;
	}

	public void setEnterGameShow(boolean enterGameShow) {
		this.enterGameShow = enterGameShow;
	}

	public void setXmSDKUsed(boolean xmSDKUsed) {
		this.xmSDKUsed = xmSDKUsed;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setConfigFileVersion(String configFileVersion) {
		this.configFileVersion = configFileVersion;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getDeclareMsg() {
		return declareMsg;
	}

	public void setDeclareMsg(String declareMsg) {
		this.declareMsg = declareMsg;
	}

	public void setXmOpenedPrice(String xmOpenedPrice) {
		this.xmOpenedPrice = xmOpenedPrice;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public int getSplashTime() {
		return splashTime;
	}

	public void setSplashTime(int splashTime) {
		this.splashTime = splashTime;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getPayWayId() {
		return payWayId;
	}

	public void setPayWayId(String payWayId) {
		this.payWayId = payWayId;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setSpName(String spName) {
		this.spName = spName;
	}

	public void setOnlyThirdPrice(String onlyThirdPrice) {
		this.onlyThirdPrice = onlyThirdPrice;
	}

	public String getThirdOpenedPrice() {
		return thirdOpenedPrice;
	}

	public void setThirdOpenedPrice(String thirdOpenedPrice) {
		this.thirdOpenedPrice = thirdOpenedPrice;
	}

	/**
	 * Returns the same stored boolean the setter below writes, false until it is called.
	 */
	public boolean getTwAdOpen() {
		return twAdOpen;
	}

	public void setTwAdOpen(boolean twAdOpen) {
		this.twAdOpen = twAdOpen;
	}

	public boolean isBdPaySupport() {
		return bdPaySupport;
	}

	public void setBdPaySupport(boolean bdPaySupport) {
		this.bdPaySupport = bdPaySupport;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public String getPromptMsg() {
		return promptMsg;
	}

	public void setPromptMsg(String promptMsg) {
		this.promptMsg = promptMsg;
	}

	public String getChannelBD() {
		return channelBD;
	}

	public void setChannelBD(String channelBD) {
		this.channelBD = channelBD;
	}

	public String getChannel360() {
		return channel360;
	}

	public void setChannel360(String channel360) {
		this.channel360 = channel360;
	}

	public String getChannelUC() {
		return channelUC;
	}

	public void setChannelUC(String channelUC) {
		this.channelUC = channelUC;
	}

	public String getChannelXM() {
		return channelXM;
	}

	public void setChannelXM(String channelXM) {
		this.channelXM = channelXM;
	}

	public String getChannelTX() {
		return channelTX;
	}

	public void setChannelTX(String channelTX) {
		this.channelTX = channelTX;
	}

	public String getChannelCTCC() {
		return channelCTCC;
	}

	public void setChannelCTCC(String channelCTCC) {
		this.channelCTCC = channelCTCC;
	}

	public String getChannelCMCC() {
		return channelCMCC;
	}

	public void setChannelCMCC(String channelCMCC) {
		this.channelCMCC = channelCMCC;
	}

	public String getChannelCUCC() {
		return channelCUCC;
	}

	public void setChannelCUCC(String channelCUCC) {
		this.channelCUCC = channelCUCC;
	}

	public String getChannelMM() {
		return channelMM;
	}

	public void setChannelMM(String channelMM) {
		this.channelMM = channelMM;
	}

	public void setChannelWDJ(String channelWDJ) {
		this.channelWDJ = channelWDJ;
	}

	public void setChannelCS(String channelCS) {
		this.channelCS = channelCS;
	}

	public String getChannelAZ() {
		return channelAZ;
	}

	public void setChannelAZ(String channelAZ) {
		this.channelAZ = channelAZ;
	}

	public String getChannelOpoo() {
		return channelOpoo;
	}

	public void setChannelOpoo(String channelOpoo) {
		this.channelOpoo = channelOpoo;
	}

	public void setChannelZY(String channelZY) {
		this.channelZY = channelZY;
	}

	public String getChannelAB() {
		return channelAB;
	}

	public void setChannelAB(String channelAB) {
		this.channelAB = channelAB;
	}

	public String getChannelJL() {
		return channelJL;
	}

	public void setChannelJL(String channelJL) {
		this.channelJL = channelJL;
	}

	public void setChannelLS(String channelLS) {
		this.channelLS = channelLS;
	}

	public String getChannel4399() {
		return channel4399;
	}

	public void setChannel4399(String channel4399) {
		this.channel4399 = channel4399;
	}

	public String getChannelYYB() {
		return channelYYB;
	}

	public void setChannelYYB(String channelYYB) {
		this.channelYYB = channelYYB;
	}

	public String getChannelMMY() {
		return channelMMY;
	}

	public void setChannelMMY(String channelMMY) {
		this.channelMMY = channelMMY;
	}
}
