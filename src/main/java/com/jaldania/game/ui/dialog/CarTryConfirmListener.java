/*
 * Click handler for the confirm button of CarTryDialog; a click only calls the dialog's hide,
 * which plays the closing animation.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CarTryConfirmListener extends ClickListener {
    final CarTryDialog dialog;
    CarTryConfirmListener(CarTryDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.hide();
    }
}
