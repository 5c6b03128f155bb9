/*
 * Final step of FriendListDialog.close: it removes the dialog's item once the shrink has run and
 * returns true so it acts only once.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class FriendListCloseAction extends Action {
    final FriendListDialog dialog;

    FriendListCloseAction(FriendListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean act(float delta) {
        dialog.removeItem();
        return true;
    }
}
