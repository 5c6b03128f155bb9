/*
 * One-shot action placed between the icon's delay and its fade; it plays sound 41 once and returns
 * true so the fade follows.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jaldania.game.MainGame;

class VipGetSoundAction extends Action {

	final VipGetDialog owner;

	VipGetSoundAction( VipGetDialog dialog ) {
		owner = dialog;
	}

	@Override
	public boolean act( float aDelta ) {
		MainGame.timerManager.playSound( 41 );
		return true;
	}
}
