/*
 * Holds one purchase record as four strings: product id, price, type and record number.
 * BaiduManager fills it through the four-argument constructor with type "1" and a record number
 * ten times the price.
 */
package com.qualatec.securitypay.bdpx;

public class DemoRecordData {
	private String propsId;
	private String price;
	private String type;
	private String recordNum;

	public DemoRecordData() {
		super();
	}

	public DemoRecordData(String propsId, String price, String type,
			String recordNum) {
		super();
		this.propsId = propsId;
		this.price = price;
		this.type = type;
		this.recordNum = recordNum;
	}

	public String getPrice() {
		return price;
	}

	public String getPropsId() {
		return propsId;
	}

	public String getRecordNum() {
		return recordNum;
	}

	public String getType() {
		return type;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPropsId(String propsId) {
		this.propsId = propsId;
	}

	public void setRecordNum(String recordNum) {
		this.recordNum = recordNum;
	}

	public void setType(String type) {
		this.type = type;
	}

}
