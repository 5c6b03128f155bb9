/*
 * Carries one installed application's package name, name, version code and version name, all as
 * strings, such as the entries in UploadAppsReqBean's datalist.
 */
package com.qualatec.game.ad.bean;

public class AppBean {
	//应用包名
	private String tapppkgname;
	//应用名称
	private String tappname;
	//应用的版本号：android的versonCode
	private String tappvercode;
	//应用的版本名称
	private String tappvername;
	public String getTappname() {
		return tappname;
	}
	public String getTapppkgname() {
		return tapppkgname;
	}
	public String getTappvercode() {
		return tappvercode;
	}
	public String getTappvername() {
		return tappvername;
	}
	public void setTappname(String tappname) {
		this.tappname = tappname;
	}
	public void setTapppkgname(String tapppkgname) {
		this.tapppkgname = tapppkgname;
	}
	public void setTappvercode(String tappvercode) {
		this.tappvercode = tappvercode;
	}
	public void setTappvername(String tappvername) {
		this.tappvername = tappvername;
	}
	@Override
	public String toString() {
		// Builds a bracketed name=value summary of the four fields; a field left unset prints as
		// the text null through string concatenation.
		return "AppBean [tapppkgname=" + tapppkgname + ", tappname="
				+ tappname + ", tappvercode=" + tappvercode + ", tappvername="
				+ tappvername + "]";
	}
	
}
