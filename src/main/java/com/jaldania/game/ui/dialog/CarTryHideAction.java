/*
 * Final step of CarTryDialog.hide: it removes the dialog and returns true, so the action finishes
 * after a single call.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class CarTryHideAction extends Action {
    final CarTryDialog dialog;
    CarTryHideAction(CarTryDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public boolean act(float delta) {
        dialog.removeItem();
        return true;
    }
}
