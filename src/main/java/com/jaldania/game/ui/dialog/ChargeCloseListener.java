/*
 * Close button handler for ChargeDialog; a click calls hide, which animates the dialog away before
 * ChargeHideAction removes it.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ChargeCloseListener extends ClickListener {
    final ChargeDialog dialog;

    ChargeCloseListener(ChargeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.hide();
    }
}
