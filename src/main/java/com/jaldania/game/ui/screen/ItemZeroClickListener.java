/*
 * Click handler for the item-0 slot that acts only in game state 6. During the stage-10 guide it
 * calls applyItemEffect with code 4 on the player car for free. Otherwise it spends and saves one
 * owned item 0 and applies the code from getCurrentReward(0).
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class ItemZeroClickListener extends ClickListener
{
	final GameHudScreen screen;

	@Override
	public void clicked( final InputEvent arg0, final float arg1, final float arg2 )
	{
		if( MainGame.gameSettings.state == 6 )
		{
			if( MainGame.missionManager.getStage() == 10 && MainGame.screenManager.isGuideShown() )
			{
				MainGame.missionManager.advance();
				MainGame.screenManager.hideGuide();
				MainGame.gameSettings.applyItemEffect( MainGame.gameSettings.playerCar, 4 );
			}
			else if( MainGame.gameRegistry.getProgress( 0 ) > 0 )
			{
				MainGame.gameRegistry.subtractProgress( 0, 1 );
				MainGame.gameRegistry.saveGameData();
				MainGame.gameSettings.applyItemEffect( MainGame.gameSettings.playerCar, MainGame.configData.getCurrentReward( 0 ) );
				screen.updateCountLabel( 0 );
			}
		}
	}

	ItemZeroClickListener( final GameHudScreen screen )
	{
		this.screen = screen;
	}
}
