/*
 * Press-and-hold listener for a HUD control. While it is touched or dragged, it sets input code 5
 * and actionHeld in the shared game settings. On release it resets the input to 0 and clears the
 * flag.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.jaldania.game.MainGame;

class ActionPressListener extends InputListener
{
	final GameHudScreen screen;

	@Override
	public boolean touchDown( final InputEvent event, final float x, final float y, final int pointer, final int button )
	{
		// While the guide is showing at mission stage 8 or 9, a press also advances the mission
		// and hides the guide; the input below is applied in every case.
		if( MainGame.missionManager.getStage() == 8 && MainGame.screenManager.isGuideShown() )
		{
			MainGame.missionManager.advance();
			MainGame.screenManager.hideGuide();
		}
		else if( MainGame.missionManager.getStage() == 9 && MainGame.screenManager.isGuideShown() )
		{
			MainGame.missionManager.advance();
			MainGame.screenManager.hideGuide();
		}
		MainGame.gameSettings.setInput( 5, -1 );
		MainGame.gameSettings.actionHeld = true;
		// Returning true claims the touch, so scene2d delivers the later touchDragged and touchUp
		// events to this listener.
		return true;
	}

	@Override
	public void touchDragged( final InputEvent event, final float x, final float y, final int pointer )
	{
		MainGame.gameSettings.setInput( 5, -1 );
		MainGame.gameSettings.actionHeld = true;
	}

	@Override
	public void touchUp( final InputEvent event, final float x, final float y, final int pointer, final int button )
	{
		MainGame.gameSettings.setInput( 0, -1 );
		MainGame.gameSettings.actionHeld = false;
	}

	ActionPressListener( final GameHudScreen screen )
	{
		this.screen = screen;
	}
}
