/*
 * Listener that sets input code 6 in the shared game settings while its control is pressed and
 * resets it to 0 on release. Unlike the direction and action listeners, it sets no held flag and
 * ignores drags.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.jaldania.game.MainGame;

class HoldButtonListener extends InputListener
{
	final GameHudScreen screen;

	@Override
	public boolean touchDown( final InputEvent event, final float x, final float y, final int pointer, final int button )
	{
		MainGame.gameSettings.setInput( 6, -1 );
		// Returning true claims the touch, so touchUp comes back to this listener.
		return true;
	}

	@Override
	public void touchUp( final InputEvent event, final float x, final float y, final int pointer, final int button )
	{
		MainGame.gameSettings.setInput( 0, -1 );
	}

	HoldButtonListener( final GameHudScreen screen )
	{
		this.screen = screen;
	}
}
