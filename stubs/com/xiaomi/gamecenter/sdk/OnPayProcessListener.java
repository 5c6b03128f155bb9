// Stand-in for the Xiaomi game-center SDK, which no registry serves: only the members this project calls (see README).
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
