/*
 * Describes one good for sale: id, name, price and description, all held as text.
 */
package com.qualatec.twOfflineSdk.bean;

public class Goods {
	private String goodsId;
	private String goodsName;
	private String price;
	private String desc;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getPrice() {
		return price;
	}

	public String getDesc() {
		return desc;
	}
}
