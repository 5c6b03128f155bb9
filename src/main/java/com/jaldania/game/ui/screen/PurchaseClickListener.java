/*
 * Click listener for a garage screen. Each click asks the payment channel to purchase with
 * argument 0, passing a new PurchaseCallback that refers back to this listener.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class PurchaseClickListener extends ClickListener {

    final GarageScreen2 screen;

    PurchaseClickListener(GarageScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        MainGame.paymentChannel.purchase(new PurchaseCallback(this), 0);
    }
}
