/*
 * Tap handler that removes the upgrade-complete dialog at once, with no animation. It then shows
 * tip string 140, but only when the mission stage is 18 and no tip is already showing.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;

class UpgradeCompleteClickListener extends ClickListener {
	final UpgradeCompleteDialog owner;

	UpgradeCompleteClickListener( UpgradeCompleteDialog dialog ) {
		owner = dialog;
	}

	@Override
	public void clicked( InputEvent aEvent, float aX, float aY ) {
		owner.removeItem();

		if ( MainGame.missionManager.getStage() == 18 && !MainGame.screenManager.isTipShowing() ) {
			MainGame.screenManager.showTip( Strings.get( 140 ) );
		}
	}
}
