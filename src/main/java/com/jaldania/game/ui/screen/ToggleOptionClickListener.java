/*
 * Click listener that flips the registry's app mode, saves the app settings, calls
 * timerManager.play(6) and has the HUD update its control text. Mode 0 becomes 1, and any other
 * value becomes 0.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class ToggleOptionClickListener extends ClickListener
{
	final GameHudScreen screen;

	@Override
	public void clicked( final InputEvent arg0, final float arg1, final float arg2 )
	{
		if( MainGame.gameRegistry.getAppMode() == 0 )
		{
			MainGame.gameRegistry.setAppMode( (byte) 1 );
		}
		else
		{
			MainGame.gameRegistry.setAppMode( (byte) 0 );
		}
		MainGame.gameRegistry.saveAppSettings();
		MainGame.timerManager.play( 6 );
		screen.updateControlText();
	}

	ToggleOptionClickListener( final GameHudScreen screen )
	{
		this.screen = screen;
	}
}
