/*
 * Represents one splash-screen ad, persisted through the sqlite annotations to a table named
 * ScreenBean with iid as the id column. The string fields, including four image paths split by
 * large or small and vertical or horizontal, start as the empty string. Date and time windows and
 * weekdays are kept as raw strings; nothing here parses or compares them. Three boolean flags are
 * marked @Transient, so they live only on the object and stay out of the table.
 */
package com.qualatec.game.ad.bean;

import com.qualatec.android.annotation.sqlite.Id;
import com.qualatec.android.annotation.sqlite.Table;
import com.qualatec.android.annotation.sqlite.Transient;

import java.io.Serializable;

/**
 * 功能： 开屏广告实体对象 <p>
 */
@Table(name = "ScreenBean")
public class ScreenBean implements Serializable{

	@Transient
	private static final long serialVersionUID = 6240519645223050688L;
	//数据库id自增字段
	@Id(column = "iid")
	private int iid;
	//广告ID
	private String adid="";
	//广告级别
	private String level="";
	//广告标题
	private String title="";
	//广告内容
	private String content="";
	//广告图标路径
	private String icon="";
	//垂直时广告大图路径
	private String img1_v="";
	//水平时广告大图路径
	private String img1_h="";
	//垂直时广告小图路径
	private String img2_v="";
	//水平时广告小图路径
	private String img2_h="";
	//广告点击跳转连接
	private String url="";
	//安装了推荐应用需要跳转的连接
	private String openappurl="";
	//无推荐应用下载地址
	private String downappurl="";
	//广告生效日期
	private String effdate="";
	//广告过期时间
	private String expdate="";
	//广告有效开始时间
	private String efftime="";
	//广告有效结束时间
	private String exptime="";
	//广告播放时间
	private String weekdays="";
	private String htmlscpirt="";
	//用户自定义字段，标记是否是选中状态
	@Transient
	private boolean isSelect = false;
	//用户自定义字段，标记是否是默认广告
	@Transient
	private boolean isDefault = false;
	//用户自定义字段，标志该广告是否展示
	@Transient
	private boolean isShow = false;
	public String getAdid() {
		return adid;
	}
	public String getContent() {
		return content;
	}
	public String getDownappurl() {
		return downappurl;
	}
	public String getEffdate() {
		return effdate;
	}
	public String getEfftime() {
		return efftime;
	}
	public String getExpdate() {
		return expdate;
	}
	public String getExptime() {
		return exptime;
	}
	public String getHtmlscpirt() {
		return htmlscpirt;
	}
	public String getIcon() {
		return icon;
	}
	public int getIid() {
		return iid;
	}
	public String getImg1_h() {
		return img1_h;
	}
	public String getImg1_v() {
		return img1_v;
	}
	public String getImg2_h() {
		return img2_h;
	}
	public String getImg2_v() {
		return img2_v;
	}
	public String getLevel() {
		return level;
	}
	public String getOpenappurl() {
		return openappurl;
	}
	public String getTitle() {
		return title;
	}
	public String getUrl() {
		return url;
	}
	public String getWeekdays() {
		return weekdays;
	}
	public boolean isDefault() {
		return isDefault;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public boolean isShow() {
		return isShow;
	}
	public void setAdid(String adid) {
		this.adid = adid;
	}
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * The setters drop the is prefix: setDefault, setSelect and setShow write isDefault, isSelect
	 * and isShow.
	 */
	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
	public void setDownappurl(String downappurl) {
		this.downappurl = downappurl;
	}
	public void setEffdate(String effdate) {
		this.effdate = effdate;
	}
	public void setEfftime(String efftime) {
		this.efftime = efftime;
	}
	public void setExpdate(String expdate) {
		this.expdate = expdate;
	}
	public void setExptime(String exptime) {
		this.exptime = exptime;
	}
	public void setHtmlscpirt(String htmlscpirt) {
		this.htmlscpirt = htmlscpirt;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setIid(int iid) {
		this.iid = iid;
	}
	public void setImg1_h(String img1_h) {
		this.img1_h = img1_h;
	}
	public void setImg1_v(String img1_v) {
		this.img1_v = img1_v;
	}
	public void setImg2_h(String img2_h) {
		this.img2_h = img2_h;
	}
	public void setImg2_v(String img2_v) {
		this.img2_v = img2_v;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setOpenappurl(String openappurl) {
		this.openappurl = openappurl;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setWeekdays(String weekdays) {
		this.weekdays = weekdays;
	}
	
	
}
