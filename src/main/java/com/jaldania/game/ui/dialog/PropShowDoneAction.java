/*
 * One-shot action queued after the open slide and its delay; it calls the screen manager's
 * checkGuide once and returns true.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jaldania.game.MainGame;

class PropShowDoneAction extends Action {

	final PropUpgradeDialog owner;

	PropShowDoneAction( PropUpgradeDialog dialog ) {
		owner = dialog;
	}

	@Override
	public boolean act( float aDelta ) {
		MainGame.screenManager.checkGuide();
		return true;
	}
}
