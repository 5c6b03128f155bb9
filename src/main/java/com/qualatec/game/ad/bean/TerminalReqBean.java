/*
 * Extends BaseReqBean with device details (name, manufacturer, model, operating system and its
 * version, registration IP, IMEI and ICCID), so one object carries both the shared request fields
 * and these terminal fields. Each added field is a string that is null until set and is stored
 * without checks.
 */
package com.qualatec.game.ad.bean;

/**
 * 功能: 激活用户终端参数 <br>
 */
public class TerminalReqBean extends BaseReqBean{
	//终端名称
	private String tname;
	//终端制造商
	private String manufacturer;
	//终端型号
	private String modelno;
	//终端当前操作系统
	private String tsysname;
	//终端当前操作系统版本
	private String tsysversion;
	//注册路由器分配ip
	private String regip;
	//手机IMEI号
	private String imei;
	//ICCID
	private String iccid;

	/**
	 * Accessors are in alphabetical order; the inherited fields are read through BaseReqBean's
	 * getters.
	 */
	public String getIccid() {
		return iccid;
	}
	public String getImei() {
		return imei;
	}
	public String getManufacturer() {
		return manufacturer;
	}
	public String getModelno() {
		return modelno;
	}
	public String getRegip() {
		return regip;
	}
	public String getTname() {
		return tname;
	}
	public String getTsysname() {
		return tsysname;
	}
	public String getTsysversion() {
		return tsysversion;
	}
	public void setIccid(String iccid) {
		this.iccid = iccid;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}
	public void setModelno(String modelno) {
		this.modelno = modelno;
	}
	public void setRegip(String regip) {
		this.regip = regip;
	}
	public void setTname(String tname) {
		this.tname = tname;
	}
	public void setTsysname(String tsysname) {
		this.tsysname = tsysname;
	}
	public void setTsysversion(String tsysversion) {
		this.tsysversion = tsysversion;
	}
	
}
