/*
 * Click listener that acts only in game state 6: it stores choice 1 in the shared settings and
 * then calls applyChoice. Clicks in any other state do nothing.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class ChoiceOneListener extends ClickListener
{
	final GameHudScreen screen;

	@Override
	public void clicked( final InputEvent arg0, final float arg1, final float arg2 )
	{
		if( MainGame.gameSettings.state == 6 )
		{
			MainGame.gameSettings.choice = 1;
			MainGame.gameSettings.applyChoice();
		}
	}

	ChoiceOneListener( final GameHudScreen screen )
	{
		this.screen = screen;
	}
}
