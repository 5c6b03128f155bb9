/*
 * Sends a click on the gift bag's buy button to GiftBagDialog.buy.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GiftBagBuyListener extends ClickListener {
    final GiftBagDialog dialog;

    GiftBagBuyListener(GiftBagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.buy();
    }
}
