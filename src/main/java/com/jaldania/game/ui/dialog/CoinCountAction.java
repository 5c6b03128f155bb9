/*
 * Counts FailDialog's total label up from 0 to gameSettings.totalReward over 0.7 seconds. It plays
 * sound 39 once after 0.5 seconds and ends by showing the exact total.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;

class CoinCountAction extends Action {
    float elapsed = 0f;
    int coins = 0;
    boolean soundPlayed;
    final FailDialog dialog;

    CoinCountAction(FailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean act(float delta) {
        elapsed += delta;
        // Each frame's share is truncated separately. With a total of 1000 and 0.02s frames, each
        // frame adds 28 rather than 28.57. With a total of 30, each frame adds 0, so the label
        // stays at 0 until the final value.
        coins += (int) (delta / 0.7f * MainGame.gameSettings.totalReward);

        if (elapsed > 0.5f && !soundPlayed) {
            soundPlayed = true;

            MainGame.timerManager.playSound(39);
        }

        // Returning true ends the action so the sequence moves on. The final text uses the exact
        // total, which hides the loss from truncation.
        if (elapsed >= 0.7f) {
            dialog.totalLabel.setText(Strings.format(64, MainGame.gameSettings.totalReward));

            return true;
        } else {
            dialog.totalLabel.setText(Strings.format(64, coins));

            return false;
        }
    }
}
