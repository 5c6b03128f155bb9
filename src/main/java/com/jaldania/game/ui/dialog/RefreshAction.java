/*
 * One-shot action that hides the given ask dialog and completes at once.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class RefreshAction extends Action {
	final AskDialog target;
	RefreshAction(AskDialog target) { this.target = target; }

	@Override
	public boolean act(float delta) {
		target.hide();
		return true;
	}
}
