/*
 * A scene2d action that calls its AskDialog's removeItem once, then reports itself done.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class RedeemHideAction2 extends Action {

	final AskDialog owner;
	RedeemHideAction2(AskDialog owner){
		this.owner=owner;
	}

	@Override
	public boolean act(float delta) {
		owner.removeItem();
		return true;
	}

}
