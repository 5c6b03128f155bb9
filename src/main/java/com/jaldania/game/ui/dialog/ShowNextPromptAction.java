/*
 * Runs once after the next button has grown in, when the screen manager is not busy. At mission
 * stage 14 it highlights the button's bounds. With item code 9 at stage 19 it advances the mission
 * if a last selection exists, otherwise shows message 197.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;

class ShowNextPromptAction extends Action {
	final WinDialog dialog;
	ShowNextPromptAction(WinDialog dialog) { this.dialog = dialog; }

	@Override
	public boolean act(float delta) {
		if (MainGame.missionManager.getStage() == 14 && !MainGame.screenManager.isBusy()) {
			MainGame.screenManager.showHighlight(null, null, dialog.nextButton.getX(), dialog.nextButton.getY(),
				dialog.nextButton.getWidth(), dialog.nextButton.getHeight());
		}
		if (MainGame.gameRegistry.getItemCode() == 9 && MainGame.missionManager.getStage() == 19 && !MainGame.screenManager.isBusy()) {
			if (MainGame.gameRegistry.getLastSelection() != -1) {
				MainGame.missionManager.advance();
			} else {
				MainGame.screenManager.showMessage(Strings.getString(197));
			}
		}
		return true;
	}
}
