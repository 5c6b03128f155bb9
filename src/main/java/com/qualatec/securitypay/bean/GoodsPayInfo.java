/*
 * Ties a goods id to a MobilePayerImpl.PayMethodType and a sellOff string, each null until set.
 */
package com.qualatec.securitypay.bean;

import com.qualatec.securitypay.MobilePayerImpl;

public class GoodsPayInfo {
	private String goodsId;
	private MobilePayerImpl.PayMethodType payType;
	/**
	 * Kept as text, the same type as Paytype's sellOff.
	 */
	private String sellOff;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public MobilePayerImpl.PayMethodType getPayType() {
		return payType;
	}

	public void setPayType(MobilePayerImpl.PayMethodType payType) {
		this.payType = payType;
	}

	public String getSellOff() {
		return sellOff;
	}

	public void setSellOff(String sellOff) {
		this.sellOff = sellOff;
	}
}
