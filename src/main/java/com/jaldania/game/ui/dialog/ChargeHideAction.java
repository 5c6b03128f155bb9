/*
 * Last step of ChargeDialog.hide, run after the shrink; it removes the dialog and returns true so
 * the action finishes at once.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class ChargeHideAction extends Action {
    final ChargeDialog dialog;

    ChargeHideAction(ChargeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public boolean act(float delta) {
        dialog.removeItem();
        return true;
    }
}
