/*
 * Instant action that removes an AboutDialog through removeItem and finishes at once by returning
 * true.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class DialogHideAction2 extends Action {
    final AboutDialog dialog;

    DialogHideAction2(AboutDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public boolean act(float delta) {
        dialog.removeItem();
        return true;
    }
}
