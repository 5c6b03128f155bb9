/*
 * Final step of LapTimeDialog.hide: once the vertical scale-out ends, it removes the dialog
 * through removeItem.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class LapTimeHideAction extends Action {
    final LapTimeDialog dialog;

    LapTimeHideAction(LapTimeDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public boolean act(float delta) {
        dialog.removeItem();
        return true;
    }
}
