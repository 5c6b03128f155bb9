/*
 * Handles the win dialog's next button: at mission stage 14 it advances the mission, clears the
 * overlay and restarts the stage through onRetry; otherwise it calls onNext.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class NextButtonListener extends ClickListener {
	final WinDialog dialog;
	NextButtonListener(WinDialog dialog) { this.dialog = dialog; }

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (MainGame.missionManager.getStage() == 14) {
			MainGame.missionManager.advance();
			MainGame.screenManager.clearOverlay();
			dialog.onRetry();
		} else {
			dialog.onNext();
		}
	}
}
