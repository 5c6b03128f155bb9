/*
 * One-shot action that ends the hide sequence by removing PropUpgradeDialog; it returns true so it
 * completes at once.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class PropHideAction extends Action {

	final PropUpgradeDialog owner;

	PropHideAction( PropUpgradeDialog dialog ) {
		owner = dialog;
	}

	@Override
	public boolean act( float aDelta ) {
		owner.removeItem();
		return true;
	}
}
