/*
 * Last step of LotteryDialog.open: after the scale-in and a short pause, it tells
 * MainGame.screenManager that the dialog has opened.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jaldania.game.MainGame;

class RefreshTimerAction extends Action {
    final LotteryDialog dialog;

    RefreshTimerAction(LotteryDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public boolean act(float delta) {
        MainGame.screenManager.onDialogOpened();
        return true;
    }
}
