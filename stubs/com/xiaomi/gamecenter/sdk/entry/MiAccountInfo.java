// Stand-in for the Xiaomi game-center SDK, which no registry serves: only the members this project calls (see README).
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
	private long uid;
	private String sessionId;

	public long getUid() {
		return uid;
	}

	public String getSessionId() {
		return sessionId;
	}
}
