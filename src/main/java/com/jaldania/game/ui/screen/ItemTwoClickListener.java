/*
 * Click handler for the item-2 slot that acts only in game state 6. During the stage-11 guide it
 * applies effect 3 to the player car for free. Otherwise it spends one owned item 2 and applies
 * the effect code from configData.getCurrentReward(2).
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class ItemTwoClickListener extends ClickListener
{
	final GameHudScreen screen;

	@Override
	public void clicked( final InputEvent arg0, final float arg1, final float arg2 )
	{
		if( MainGame.gameSettings.state == 6 )
		{
			if( MainGame.missionManager.getStage() == 11 && MainGame.screenManager.isGuideShown() )
			{
				MainGame.missionManager.advance();
				MainGame.screenManager.hideGuide();
				MainGame.gameSettings.playerCar.applyEffect( 3 );
			}
			else if( MainGame.gameRegistry.getProgress( 2 ) > 0 )
			{
				MainGame.gameRegistry.subtractProgress( 2, 1 );
				MainGame.gameRegistry.saveGameData();
				final int code = MainGame.configData.getCurrentReward( 2 );
				MainGame.gameSettings.playerCar.applyEffect( code );
				screen.updateCountLabel( 2 );
				MainGame.timerManager.play( 37 );
			}
		}
	}

	ItemTwoClickListener( final GameHudScreen screen )
	{
		this.screen = screen;
	}
}
