/*
 * Closes the redeem dialog when its close button is clicked, by calling hide, which animates it
 * out and then removes it.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RedeemCloseListener extends ClickListener {

	final RedeemDialog owner;

	RedeemCloseListener(RedeemDialog owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.hide();
	}

}
