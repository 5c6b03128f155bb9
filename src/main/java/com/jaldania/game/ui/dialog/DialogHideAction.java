/*
 * Final step of CustomerServiceDialog.hide: runs once the scale-out has finished and removes the
 * dialog via removeItem.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class DialogHideAction extends Action {
    final CustomerServiceDialog dialog;

    DialogHideAction(CustomerServiceDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public boolean act(float delta) {
        dialog.removeItem();
        return true;
    }
}
