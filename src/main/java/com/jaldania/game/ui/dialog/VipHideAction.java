/*
 * One-shot action that ends VipDialog's shrink sequence; it removes the dialog and returns true to
 * finish.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class VipHideAction extends Action {

	final VipDialog owner;

	VipHideAction( VipDialog dialog ) {
		owner = dialog;
	}

	@Override
	public boolean act( float aDelta ) {
		owner.removeItem();
		return true;
	}
}
