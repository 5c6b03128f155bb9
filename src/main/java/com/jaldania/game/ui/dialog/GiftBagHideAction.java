/*
 * Final step of the gift bag hide sequence. It removes the dialog and returns true, so the action
 * ends on its first frame.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class GiftBagHideAction extends Action {
	final GiftBagDialog2 owner;
	GiftBagHideAction(GiftBagDialog2 owner) {
		this.owner=owner;
	}

	@Override
	public boolean act(float delta) {
		owner.removeItem();
		return true;
	}
}
