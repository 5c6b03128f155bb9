/*
 * Sequence step that calls removeItem on a ChargingDialog and completes immediately, so it runs
 * once when reached.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class DialogCloseAction extends Action {
    final ChargingDialog dialog;

    DialogCloseAction(ChargingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean act(float delta) {
        dialog.removeItem();
        return true;
    }
}
