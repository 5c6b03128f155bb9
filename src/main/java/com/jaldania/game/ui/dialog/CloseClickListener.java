/*
 * Click listener for the close button of CustomerServiceDialog; a click starts the dialog's hide
 * animation, which ends by removing the dialog.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseClickListener extends ClickListener {
    final CustomerServiceDialog dialog;

    CloseClickListener(CustomerServiceDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.hide();
    }
}
