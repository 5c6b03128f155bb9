/*
 * Click handler that passes any click on a shop car panel straight to the owning ShopCarItem's buy
 * method.
 */
package com.jaldania.game.ui.item;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PanelClickListener extends ClickListener {
    final ShopCarItem owner;

    PanelClickListener(ShopCarItem item) {
        this.owner = item;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.owner.buy();
    }
}
