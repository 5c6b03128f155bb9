// Stand-in for the OPPO / NearMe game-center SDK, which no registry serves: only the members this project calls (see README).
package com.nearme.game.sdk.common.model.biz;

public class GameCenterSettings {
	public GameCenterSettings(boolean debug, String appKey, String appSecret, boolean landscape, boolean useNewApi) {
	}
}
