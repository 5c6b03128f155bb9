/*
 * Guesses a card channel code from the formats of the card number and password, and packs the card
 * data into a CardValueVo. The first matching branch wins, and formats that match no branch give
 * null.
 */
package com.qualatec.sdk.util;

import com.qualatec.sdk.vo.CardValueVo;

public class SFTUtil {

	/**
	 * 根据卡号和密码的格式判断点卡渠道，无法识别时返回null。
	 */
	public static CardValueVo getSTFChannel(String cardName, String cardPwd, String cardValue) {
		if (cardName.matches("8013\\d{12}") && cardPwd.matches("\\w{8}")) {
			return new CardValueVo(cardName + "_" + cardPwd, "42");
		} else if ((cardName.matches("YA\\w*") || cardName.matches("YB\\w*")) && cardPwd.matches("\\w{8}")) {
			return new CardValueVo(cardName + "_" + cardPwd, "27");
		} else if ((cardName.matches("CS\\w{13}") || cardName.matches("S\\w{14}") || cardName.matches("CS\\w{13}") || cardName
				.matches("YD\\w{13}"))
				&& cardPwd.matches("\\w{8}")) {
			return new CardValueVo(cardName + "_" + cardPwd, "03");
		} else if ((cardName.matches("YC\\w*") || cardName.matches("YD\\w*")) && cardPwd.matches("\\w{8}")) {
			// A "YD" number of 15 characters with an 8-character password is caught by the "03"
			// branch above, so only other "YD" lengths land here.
			return new CardValueVo(cardName + "_" + cardPwd, "31");
		} else if ((cardName.matches("\\d{17}") || cardName.matches("\\d{16}") || cardName.matches("\\d{18}"))
				&& cardPwd.matches("\\d{18}")) {
			// The all-digit formats also carry cardValue as a third underscore-separated part; the
			// letter formats leave it out.
			return new CardValueVo(cardName + "_" + cardPwd + "_" + cardValue, "75");
		} else if (cardName.matches("\\d{15}") && cardPwd.matches("\\d{19}")) {
			return new CardValueVo(cardName + "_" + cardPwd + "_" + cardValue, "76");
		} else if (cardName.matches("\\d{19}") && cardPwd.matches("\\d{18}")) {
			return new CardValueVo(cardName + "_" + cardPwd + "_" + cardValue, "77");
		}

		return null;
	}

}
