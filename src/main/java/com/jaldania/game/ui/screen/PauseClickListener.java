/*
 * Click listener that calls gameSettings.pause() before it shows the "Pause" dialog, so the game
 * is already paused when the dialog opens.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class PauseClickListener extends ClickListener
{
	final GameHudScreen screen;

	@Override
	public void clicked( final InputEvent arg0, final float arg1, final float arg2 )
	{
		MainGame.gameSettings.pause();
		MainGame.screenManager.showDialog("Pause");
	}

	PauseClickListener( final GameHudScreen screen )
	{
		this.screen = screen;
	}
}
