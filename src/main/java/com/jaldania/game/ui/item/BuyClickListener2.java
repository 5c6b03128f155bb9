/*
 * Buy-button handler for a PromoteItem. It shows the waiting indicator, then asks the item's
 * ChargeDialog to request a charge for the item's promoteId.
 */
package com.jaldania.game.ui.item;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class BuyClickListener2 extends ClickListener {
    final PromoteItem owner;

    BuyClickListener2(PromoteItem item) {
        this.owner = item;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        MainGame.screenManager.showWaiting();
        // Both dialog and promoteId are assigned in PromoteItem.setData, so that call must come
        // before the button is clicked.
        this.owner.dialog.requestCharge(this.owner.promoteId);
    }
}
