/*
 * Forwards a click on the buy button to the owning ShopItemScript's buy method, which chooses
 * between a real-money and a coin purchase.
 */
package com.jaldania.game.ui.item;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BuyClickListener3 extends ClickListener {
    final ShopItemScript owner;

    BuyClickListener3(ShopItemScript owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.buy();
    }
}
