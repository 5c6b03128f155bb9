// Stand-in for the OPPO / NearMe game-center SDK, which no registry serves: only the members this project calls (see README).
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
	void exitGame();
}
