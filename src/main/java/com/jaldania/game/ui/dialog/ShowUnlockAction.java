/*
 * Runs once after the total count-up and picks the follow-up dialog: car try first, then
 * promotion, then car unlocked; with none set it dismisses the dialog.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jaldania.game.MainGame;

class ShowUnlockAction extends Action {
	final WinDialog dialog;
	ShowUnlockAction(WinDialog dialog) { this.dialog = dialog; }

	@Override
	public boolean act(float delta) {
		if (dialog.carTry) {
			MainGame.screenManager.showDialog("CarTry");
		} else if (dialog.promotion) {
			MainGame.screenManager.showDialog("Promotion");
		} else if (dialog.unlockedCar) {
			MainGame.screenManager.showDialog("CarUnlocked");
		} else {
			MainGame.screenManager.dismissDialog();
		}
		return true;
	}
}
