/*
 * Plays sound 38 and returns true at once, so FailDialog's total label sequence moves straight on
 * to its fade-in in the same step.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jaldania.game.MainGame;

class CoinSoundAction extends Action {
    final FailDialog dialog;

    CoinSoundAction(FailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean act(float delta) {
        MainGame.timerManager.playSound(38);
        return true;
    }
}
