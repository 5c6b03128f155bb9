/*
 * Holds an activity id and type with a phone number and IMEI, all strings with a getter and setter
 * each and null until set; nothing here checks the phone or IMEI format.
 */
package com.qualatec.securitypay.bean;

public class ActivityRegistrationRequestVo {
	private String activityid;
	private String activitytype;
	private String phone;
	private String imei;

	public String getActivityid() {
		return activityid;
	}

	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}

	public String getActivitytype() {
		return activitytype;
	}

	public void setActivitytype(String activitytype) {
		this.activitytype = activitytype;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}
}
