/*
 * Runs after CarUnlockedDialog's shrink animation: it removes the dialog and returns true, so the
 * action completes in one call.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class CarUnlockedHideAction extends Action {
    final CarUnlockedDialog dialog;
    CarUnlockedHideAction(CarUnlockedDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public boolean act(float delta) {
        dialog.removeItem();
        return true;
    }
}
