package com.qualatec.game.ad.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	/** Now, as the ad logs write it: yyyy-MM-dd HH:mm:ss. */
	public static String getSystemDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}
}
