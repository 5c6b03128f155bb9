/*
 * Final step of LotteryDialog.hide: once the scale-out ends, it removes the dialog via removeItem.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class LotteryHideAction extends Action {
    final LotteryDialog dialog;

    LotteryHideAction(LotteryDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public boolean act(float delta) {
        dialog.removeItem();
        return true;
    }
}
