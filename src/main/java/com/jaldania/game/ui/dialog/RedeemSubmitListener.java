/*
 * When the submit button is clicked, sends the dialog's current inviteCode to the payment
 * service's product query. RedeemSubmitCallback handles the answer and closes the dialog on
 * success.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class RedeemSubmitListener extends ClickListener {
	
	final RedeemDialog owner;
	RedeemSubmitListener(RedeemDialog owner){
		this.owner=owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		MainGame.paymentService.queryProducts(owner.inviteCode, new RedeemSubmitCallback(this));
	}

	
}
