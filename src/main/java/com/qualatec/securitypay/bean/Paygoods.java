/*
 * Describes one goods item for payment as a set of string fields: its id, price, pay codes and
 * display texts. Every field starts null and changes only through its setter; none is parsed or
 * checked here.
 */
package com.qualatec.securitypay.bean;

public class Paygoods {
	private String goodsId;
	/**
	 * The price stays text, so any arithmetic on it needs parsing first, and a malformed value is
	 * kept as it is.
	 */
	private String money;
	/**
	 * payCode, cmccCode, cuccCode, feeCode and ctccCode are independent fields; nothing here
	 * chooses among them.
	 */
	private String payCode;
	/**
	 * Write-only here, like ctccCode, contentCode, goodsubid, requestId, appChargeId and the three
	 * tx fields: each has a setter and no getter, so its value leaves the object only by
	 * reflection, as Gson uses.
	 */
	private String nextCycle;
	private String cmccCode;
	private String cuccCode;
	private String feeCode;
	private String ctccCode;
	/**
	 * A string, not a boolean; this class gives no rule for its values.
	 */
	private String isRepeat;
	private String productNum;
	private String tip;
	private String okInfo;
	private String goodsCode;
	private String contentCode;
	private String productId;
	private String goodsubid;
	private String productCode;
	private String requestId;
	private String appChargeId;
	private String txSaveNum;
	private String txGoodsName;
	private String txGoodsDes;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public void setNextCycle(String nextCycle) {
		this.nextCycle = nextCycle;
	}

	public String getCmccCode() {
		return cmccCode;
	}

	public void setCmccCode(String cmccCode) {
		this.cmccCode = cmccCode;
	}

	public String getCuccCode() {
		return cuccCode;
	}

	public void setCuccCode(String cuccCode) {
		this.cuccCode = cuccCode;
	}

	public String getFeeCode() {
		return feeCode;
	}

	public void setFeeCode(String feeCode) {
		this.feeCode = feeCode;
	}

	public void setCtccCode(String ctccCode) {
		this.ctccCode = ctccCode;
	}

	public String getIsRepeat() {
		return isRepeat;
	}

	public void setIsRepeat(String isRepeat) {
		this.isRepeat = isRepeat;
	}

	public String getProductNum() {
		return productNum;
	}

	public void setProductNum(String productNum) {
		this.productNum = productNum;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getOkInfo() {
		return okInfo;
	}

	public void setOkInfo(String okInfo) {
		this.okInfo = okInfo;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public void setContentCode(String contentCode) {
		this.contentCode = contentCode;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setGoodsubid(String goodsubid) {
		this.goodsubid = goodsubid;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setAppChargeId(String appChargeId) {
		this.appChargeId = appChargeId;
	}

	public void setTxSaveNum(String txSaveNum) {
		this.txSaveNum = txSaveNum;
	}

	public void setTxGoodsName(String txGoodsName) {
		this.txGoodsName = txGoodsName;
	}

	public void setTxGoodsDes(String txGoodsDes) {
		this.txGoodsDes = txGoodsDes;
	}
}
