/*
 * Last step of each card's reveal sequence in LotteryDialog.revealCards; only the card with index
 * 0 makes the continue button visible.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class EnableContinueAction extends Action {
    final LotteryDialog dialog;
    private final int index;

    EnableContinueAction(LotteryDialog dlg, int index) {
        this.dialog = dlg;
        this.index = index;
    }

    @Override
    public boolean act(float delta) {
        if (index == 0) {
            dialog.continueButton.setVisible(true);
        }
        return true;
    }
}
