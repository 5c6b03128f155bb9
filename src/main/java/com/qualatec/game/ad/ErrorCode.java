package com.qualatec.game.ad;

import android.content.Context;

import com.qualatec.game.ad.tools.Resource;

public class ErrorCode {

	/** The message of an ad server result code: -1000 is a terminal without id; the others are network errors. */
	public static String getErrorMsg(Context context, String code) {
		return Resource.getString(context, "-1000".equals(code) ? "tw_ad_error_no_tid" : "tw_ad_error_ocket_err");
	}
}
