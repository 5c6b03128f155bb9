/*
 * Forwards clicks on ChargeDialog's rate button to onRate, which hides the button and starts
 * ChargeRewardThread.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ChargeRateListener extends ClickListener {
    final ChargeDialog dialog;

    ChargeRateListener(ChargeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.dialog.onRate();
    }
}
