/*
 * Carries a game id, a channel id and an IMEI as strings for a notice request, each null until its
 * setter runs.
 */
package com.qualatec.securitypay.bean;

public class NoticeRequestVo {
	private String gameId;
	private String channelId;
	private String imei;

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}
}
