/*
 * One-shot action that calls MonthSignDialog.removeItem and returns true, so it finishes after one
 * step.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class CloseAction extends Action {

	final MonthSignDialog owner;

	CloseAction( MonthSignDialog dialog ) {
		owner = dialog;
	}

	@Override
	public boolean act( float aDelta ) {
		owner.removeItem();
		return true;
	}
}
