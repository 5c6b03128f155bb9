package com.qualatec.sdk.vo;

/** A prepaid card's value and the channel code that accepts it. */
public class CardValueVo {
	private final String value;
	private final String channelCode;

	public CardValueVo(String value, String channelCode) {
		this.value = value;
		this.channelCode = channelCode;
	}
}
