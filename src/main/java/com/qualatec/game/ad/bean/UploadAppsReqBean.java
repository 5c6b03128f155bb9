/*
 * Extends BaseReqBean with a list of AppBean entries and a string count; recordnum is set
 * separately and is not derived from datalist's size.
 */
package com.qualatec.game.ad.bean;

import java.util.List;

public class UploadAppsReqBean extends BaseReqBean {
	//上传应用列表数量
	private String recordnum;
	private List<AppBean> datalist;
	public List<AppBean> getDatalist() {
		return datalist;
	}
	public String getRecordnum() {
		return recordnum;
	}
	public void setDatalist(List<AppBean> datalist) {
		this.datalist = datalist;
	}
	public void setRecordnum(String recordnum) {
		this.recordnum = recordnum;
	}
}
