/*
 * Holds one SDK activity-log record, mapped by the sqlite annotations to a table named
 * AccessLogBean with iid as the id column. Getters and setters store values unchecked; the strings
 * start null and isPost starts at 0, meaning not yet reported.
 */
package com.qualatec.game.ad.bean;

import com.qualatec.android.annotation.sqlite.Id;
import com.qualatec.android.annotation.sqlite.Table;

/**
 * 功能：SDK行为日志表的实体对象 <p>
 */
@Table(name = "AccessLogBean")
public class AccessLogBean {
	//id自增
	@Id(column = "iid")
	private int iid;
	//广告ID
	private String adid;
	//渠道商ID
	private String adpid;
	//事件类型
	private String eventtype;
	//工作标识
	private String jobid;
	//当前时间
	private String logtime;
	/**
	 * verno has no comment of its own; like the other strings it starts null and keeps exactly
	 * what setVerno is given.
	 */
	private String verno;
	//是否上报 0 未上报，1 已上报
	private int isPost=0;
	public String getAdid() {
		return adid;
	}
	public String getAdpid() {
		return adpid;
	}
	public String getEventtype() {
		return eventtype;
	}
	public int getIid() {
		return iid;
	}
	public int getIsPost() {
		return isPost;
	}
	public String getJobid() {
		return jobid;
	}
	public String getLogtime() {
		return logtime;
	}
	public String getVerno() {
		return verno;
	}
	public void setAdid(String adid) {
		this.adid = adid;
	}
	public void setAdpid(String adpid) {
		this.adpid = adpid;
	}
	public void setEventtype(String eventtype) {
		this.eventtype = eventtype;
	}
	public void setIid(int iid) {
		this.iid = iid;
	}
	/**
	 * Stores any int unchanged, though the field comment gives meanings only for 0 and 1.
	 */
	public void setIsPost(int isPost) {
		this.isPost = isPost;
	}
	public void setJobid(String jobid) {
		this.jobid = jobid;
	}
	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}
	public void setVerno(String verno) {
		this.verno = verno;
	}
	
	
}
