// Stand-in for the Baidu / Duoku single-player SDK, which no registry serves: only the members this project calls (see README).
package com.duoku.platform.single;

public class DKPlatformSettings {
	public enum SdkMode {
		SDK_PAY, SDK_BASIC
	}
}
