// Stand-in for the Baidu / Duoku single-player SDK, which no registry serves: only the members this project calls (see README).
package com.duoku.platform.single.item;

public class GamePropsInfo {
	public GamePropsInfo(String id, String price, String desc, String extra) {
	}
}
