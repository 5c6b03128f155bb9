// Stand-in for the Gionee offline pay SDK, which no registry serves: only the members this project calls (see README).
package com.gionee.game.offlinesdk;

public class OrderInfo {
	private String cpOrderNum;
	private String productName;
	private String totalFee;
	private int payMethod;

	public void setCpOrderNum(String cpOrderNum) {
		this.cpOrderNum = cpOrderNum;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public void setPayMethod(int payMethod) {
		this.payMethod = payMethod;
	}
}
