/*
 * Scene2d action that counts the win dialog's total label up toward the settings' coin total over
 * 0.7 s, playing sound 39 once after 0.5 s.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;

class CountTotalAction extends Action {
	float elapsed = 0;
	int total = 0;
	boolean soundPlayed;
	final WinDialog dialog;
	CountTotalAction(WinDialog dialog) { this.dialog = dialog; }

	@Override
	public boolean act(float delta) {
		boolean done = true;
		elapsed += delta;
		// Each frame adds delta / 0.7 of coinTotal, truncated per frame: coinTotal 700 at delta
		// 0.016 adds 16; at 0.7 s the exact coinTotal is shown.
		total += (int) (delta / 0.7f * MainGame.gameSettings.coinTotal);
		if (elapsed > 0.5f && !soundPlayed) {
			soundPlayed = true;
			MainGame.timerManager.playSound(39);
		}
		if (elapsed >= 0.7f) {
			dialog.totalLabel.setText(Strings.getString(64, MainGame.gameSettings.coinTotal));
		} else {
			dialog.totalLabel.setText(Strings.getString(64, total));
			done = false;
		}
		return done;
	}
}
