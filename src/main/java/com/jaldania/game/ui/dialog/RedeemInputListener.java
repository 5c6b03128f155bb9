/*
 * When the input image is clicked, asks the payment service for text input with the prompt shown
 * and the current inviteCode as the starting value. The RedeemCodeCallback it passes writes the
 * answer back into the dialog.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class RedeemInputListener extends ClickListener {

	final RedeemDialog owner;
	RedeemInputListener(RedeemDialog owner){
		this.owner=owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		MainGame.paymentService.requestOrder("请输入邀请码",  owner.inviteCode, new RedeemCodeCallback(this));
	}


}
