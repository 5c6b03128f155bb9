/*
 * Go-button listener for SelectPropScreen. At mission stage 7 it first advances the mission and
 * hides the guide. It then calls startRace2 with rid 3 and simple false, and finally
 * timerManager.stopAll() and play(21).
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class StartRaceClickListener extends ClickListener
{
	final SelectPropScreen screen;

	@Override
	public void clicked( final InputEvent event, final float x, final float y )
	{
		if( MainGame.missionManager.getStage() == 7 )
		{
			MainGame.missionManager.advance();
			MainGame.screenManager.hideGuide();
		}
		screen.startRace2( 3, false );
		MainGame.timerManager.stopAll();
		MainGame.timerManager.play( 21 );
	}

	StartRaceClickListener( final SelectPropScreen screen )
	{
		this.screen = screen;
	}
}
