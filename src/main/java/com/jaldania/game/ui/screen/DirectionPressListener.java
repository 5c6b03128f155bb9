/*
 * Press-and-hold listener for the direction control. Touch and drag set input code 2 and
 * directionHeld in the shared game settings, and release resets the input to 0 and clears the
 * flag.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.jaldania.game.MainGame;

class DirectionPressListener extends InputListener
{
	final GameHudScreen screen;

	@Override
	public boolean touchDown( final InputEvent event, final float x, final float y, final int pointer, final int button )
	{
		// At mission stage 8 with the guide visible, a press also advances the mission and hides
		// the guide. Unlike ActionPressListener, this listener does not handle stage 9.
		if( MainGame.missionManager.getStage() == 8 && MainGame.screenManager.isGuideShown() )
		{
			MainGame.missionManager.advance();
			MainGame.screenManager.hideGuide();
		}
		MainGame.gameSettings.setInput( 2, -1 );
		MainGame.gameSettings.directionHeld = true;
		return true;
	}

	@Override
	public void touchDragged( final InputEvent event, final float x, final float y, final int pointer )
	{
		MainGame.gameSettings.setInput( 2, -1 );
		MainGame.gameSettings.directionHeld = true;
	}

	@Override
	public void touchUp( final InputEvent event, final float x, final float y, final int pointer, final int button )
	{
		MainGame.gameSettings.setInput( 0, -1 );
		MainGame.gameSettings.directionHeld = false;
	}

	DirectionPressListener( final GameHudScreen screen )
	{
		this.screen = screen;
	}
}
