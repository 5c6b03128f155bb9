/*
 * Groups the fields common to requests: event type, job id, version strings, terminal and network
 * identifiers and area code, all as plain strings. TerminalReqBean and UploadAppsReqBean extend
 * it, so a field added here appears in both. Every field starts null, and the setters store values
 * without checks.
 */
package com.qualatec.game.ad.bean;

/**
 * 功能: 基本请求数据类 <br>
 */
public class BaseReqBean {

	//事件类型
	private String eventtype;
	//工作标识
	private String jobid;
	//渠道商ID
	private String adpid;
	//当前SDK的版本号
	private String sdkverno;
	//应用版本号
	private String appverno;
	//终端类型
	private String ttype;
	//终端ID
	private String tid;
	//手机的IMSI
	private String cid;
	//终端的设备ID
	private String devid;
	//区域编码
	private String areacode;
	//手机运营商标识
	private String mobileoper;
	//日志最后一条的版本号
	private String verno;
	//应用封装名
	private String appid;

	/**
	 * Accessors run in alphabetical order rather than field order; each returns the field as
	 * stored, null until its setter has run.
	 */
	public String getAdpid() {
		return adpid;
	}
	public String getAppid() {
		return appid;
	}
	public String getAppverno() {
		return appverno;
	}
	public String getAreacode() {
		return areacode;
	}
	public String getCid() {
		return cid;
	}
	public String getDevid() {
		return devid;
	}
	public String getEventtype() {
		return eventtype;
	}
	public String getJobid() {
		return jobid;
	}
	
	public String getMobileoper() {
		return mobileoper;
	}
	public String getSdkverno() {
		return sdkverno;
	}
	public String getTid() {
		return tid;
	}

	public String getTtype() {
		return ttype;
	}
	
	public String getVerno() {
		return verno;
	}
	public void setAdpid(String adpid) {
		this.adpid = adpid;
	}
	
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public void setAppverno(String appverno) {
		this.appverno = appverno;
	}
	
	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}
	
	/**
	 * No format or length check is made, so an empty string and null are both kept as given.
	 */
	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setDevid(String devid) {
		this.devid = devid;
	}
	public void setEventtype(String eventtype) {
		this.eventtype = eventtype;
	}
	public void setJobid(String jobid) {
		this.jobid = jobid;
	}

	public void setMobileoper(String mobileoper) {
		this.mobileoper = mobileoper;
	}

	public void setSdkverno(String sdkverno) {
		this.sdkverno = sdkverno;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setTtype(String ttype) {
		this.ttype = ttype;
	}
	
	public void setVerno(String verno) {
		this.verno = verno;
	}
	
	
	
	
}
