/*
 * Final step of GiftBagDialog.close: it removes the dialog's item after the shrink and returns
 * true so it acts only once.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class GiftBagCloseAction extends Action {
    final GiftBagDialog dialog;

    GiftBagCloseAction(GiftBagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean act(float delta) {
        dialog.removeItem();
        return true;
    }
}
