/*
 * On click, asks the screen manager to show the "Kefu" page; the MonthSignDialog itself is neither
 * hidden nor closed here.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class KefuClickListener extends ClickListener {
	final MonthSignDialog owner;

	KefuClickListener( MonthSignDialog dialog ) {
		owner = dialog;
	}
	@Override
	public void clicked( InputEvent aEvent, float aX, float aY ) {
        MainGame.screenManager.showPage( "Kefu" );
	}
}
