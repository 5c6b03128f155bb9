/*
 * Represents one notification-bar ad, persisted through the sqlite annotations to a table named
 * NoticeBean and keyed by the iid column, and Serializable so an instance can be passed whole.
 * Every string field starts as the empty string rather than null, so getters return "" until set,
 * though a setter can still store null. toString lists each persisted field as a "name is value"
 * pair.
 */
package com.qualatec.game.ad.bean;

import com.qualatec.android.annotation.sqlite.Id;
import com.qualatec.android.annotation.sqlite.Table;
import com.qualatec.android.annotation.sqlite.Transient;

import java.io.Serializable;

/**
 * 功能：通知栏广告实体对象  <p>
 */
@Table(name = "NoticeBean")
public class NoticeBean implements Serializable{

	@Transient
	private static final long serialVersionUID = 6066376787367476609L;
	/**本地自增变量**/
	@Id(column = "iid")
	private int iid;
	
	/**广告ID**/
	private String adid="";
	/**通知类型**/
	private String levelnum="";
	/**标题**/
	private String title="";
	/**内容**/
	private String content="";
	/**图标**/
	private String icon="";
	/**点击连接**/
	private String url="";
	/**推荐应用打开url**/
	private String openappurl="";
	/**推荐应用下载url**/
	private String downappurl="";
	/**渠道商**/
	private String adpid="";
	/**当前广告版本号**/
	private String verno="";
	/**推荐应用的包路径名**/
	private String packageName="";
	
	
	
	public String getAdid() {
		return adid;
	}
	public String getAdpid() {
		return adpid;
	}
	public String getContent() {
		return content;
	}
	public String getDownappurl() {
		return downappurl;
	}
	public String getIcon() {
		return icon;
	}
	/**
	 * iid is an int, so it reads 0 until set, unlike the string fields, which read "".
	 */
	public int getIid() {
		return iid;
	}
	public String getLevelnum() {
		return levelnum;
	}
	public String getOpenappurl() {
		return openappurl;
	}
	public String getPackageName() {
		return packageName;
	}
	public String getTitle() {
		return title;
	}
	public String getUrl() {
		return url;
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
	public void setContent(String content) {
		this.content = content;
	}
	public void setDownappurl(String downappurl) {
		this.downappurl = downappurl;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setIid(int iid) {
		this.iid = iid;
	}
	public void setLevelnum(String levelnum) {
		this.levelnum = levelnum;
	}
	public void setOpenappurl(String openappurl) {
		this.openappurl = openappurl;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setVerno(String verno) {
		this.verno = verno;
	}

	/**
	 * Fields are separated only by single spaces, so a title or content containing spaces cannot
	 * be split back reliably from this text.
	 */
	@Override
	public String toString() {
		return  "iid is "+iid+" adid is "+adid+" levelnum is "+levelnum
				+" title is "+title+ " content is "+ content +" icon is "+icon
				+" url is "+ url +" openappurl is "+ openappurl+ " downappurl is "+ downappurl
				+" adpid is "+ adpid
				+" verno is "+ verno+ " packageName is "+packageName;
	}
	
	
}
