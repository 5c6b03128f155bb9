// Stand-in for the vendor's TW online pay SDK (com.tw.OnLinePaySdk), which no registry serves: only the members this project calls (see README).
package com.tw.OnLinePaySdk;

public class PayKey {
	public static String GoodId = "goodId";
	public static String OrderSerial = "orderSerial";
}
