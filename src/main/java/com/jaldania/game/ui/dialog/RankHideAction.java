/*
 * Last step of the ranking hide sequence. It removes the dialog and returns true, so it finishes
 * at once.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class RankHideAction extends Action {
	final RankDialog owner;
	RankHideAction(RankDialog owner) {
		this.owner=owner;
	}

	@Override
	public boolean act(float delta) {
		owner.removeItem();
		return true;
	}
}
