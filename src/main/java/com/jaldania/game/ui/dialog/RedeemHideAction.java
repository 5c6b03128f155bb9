/*
 * Last step of the redeem hide sequence. It removes the dialog and returns true, so the action
 * ends on its first frame.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class RedeemHideAction extends Action {

	final RedeemDialog owner;
	RedeemHideAction(RedeemDialog owner){
		this.owner=owner;
	}

	@Override
	public boolean act(float delta) {
		owner.removeItem();
		return true;
	}

}
