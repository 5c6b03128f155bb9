// Stand-in for the Tencent Unipay billing SDK, which no registry serves: only the members this project calls (see README).
package com.tencent.unipay.plugsdk;

public class UnipayResponse {
	public int resultCode;
	public String resultMsg;
	public int payChannel;
	public int payState;
	public int provideState;
	public String extendInfo;
}
