/*
 * Cancel button handler for CarUnlockedDialog; it calls hide, so the dialog closes with its shrink
 * animation and no car is selected.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CarUnlockedCancelListener extends ClickListener {
    final CarUnlockedDialog dialog;
    CarUnlockedCancelListener(CarUnlockedDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.hide();
    }
}
