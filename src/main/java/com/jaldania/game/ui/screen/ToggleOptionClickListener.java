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
		if( MainGame.gameRegistry.getControlMode() == 0 )
		{
			MainGame.gameRegistry.setControlMode( (byte) 1 );
		}
		else
		{
			MainGame.gameRegistry.setControlMode( (byte) 0 );
		}
		MainGame.gameRegistry.saveSettings();
		MainGame.timerManager.play( 6 );
		screen.updateControlText();
	}

	ToggleOptionClickListener( final GameHudScreen screen )
	{
		this.screen = screen;
	}
}
