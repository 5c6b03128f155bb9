/*
 * Forwards a click on the sign dialog's buy button to SignDialog.buyVip, which starts the purchase
 * request.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BuyButtonListener extends ClickListener {
	final SignDialog owner;
	BuyButtonListener(SignDialog owner){this.owner = owner;}
    @Override public void clicked(InputEvent e, float x, float y) {
        owner.buyVip();
    }
}
