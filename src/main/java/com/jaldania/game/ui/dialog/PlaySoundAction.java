/*
 * One-shot action that plays sound 38 and completes in the same frame; the win dialog runs it just
 * before the total fades in.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jaldania.game.MainGame;

class PlaySoundAction extends Action {
	final WinDialog dialog;
	PlaySoundAction(WinDialog dialog) { this.dialog = dialog; }

	@Override
	public boolean act(float delta) {
		MainGame.timerManager.playSound(38);
		return true;
	}
}
