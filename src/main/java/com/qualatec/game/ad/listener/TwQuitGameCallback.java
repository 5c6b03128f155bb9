/*
 * Two callbacks for a quit prompt: leave the game, or go back to it.
 */
package com.qualatec.game.ad.listener;

public interface TwQuitGameCallback {
	void quitGame();

	void returnGame();
}
