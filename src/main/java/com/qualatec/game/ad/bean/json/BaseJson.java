package com.qualatec.game.ad.bean.json;

/** What every answer of the ad server carries. */
public class BaseJson {
	private String verno;
	private String resultcode;
	private String resultmsg;

	public String getVerno() {
		return verno;
	}

	public String getResultcode() {
		return resultcode;
	}

	public String getResultmsg() {
		return resultmsg;
	}
}
