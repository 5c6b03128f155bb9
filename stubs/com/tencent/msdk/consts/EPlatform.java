// Stand-in for the Tencent MSDK sign-in SDK, which no registry serves: only the members this project calls (see README).
package com.tencent.msdk.consts;

public enum EPlatform {
	ePlatform_None, ePlatform_QQ, ePlatform_Weixin;

	public static EPlatform getEnum(int platform) {
		return platform >= 0 && platform < values().length ? values()[platform] : ePlatform_None;
	}
}
