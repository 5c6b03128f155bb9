/*
 * One-shot action that ends the hide sequence by removing VipGetDialog; it returns true so it
 * completes at once.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class VipGetHideAction extends Action {

	final VipGetDialog owner;

	VipGetHideAction( VipGetDialog dialog ) {
		owner = dialog;
	}

	@Override
	public boolean act( float aDelta ) {
		owner.removeItem();
		return true;
	}
}
