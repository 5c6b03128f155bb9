/*
 * Click handler for the item-1 slot that acts only in game state 6. It sets boostFlag to 1,
 * boostValue to 0x640000 and input code 1. The use is free during the stage-12 guide and otherwise
 * costs one owned item 1.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class ItemOneClickListener extends ClickListener
{
	final GameHudScreen screen;

	@Override
	public void clicked( final InputEvent arg0, final float arg1, final float arg2 )
	{
		if( MainGame.gameSettings.state == 6 )
		{
			// The guided use at stage 12 reads no item count and spends none, so the count label
			// is left as it is.
			if( MainGame.missionManager.getStage() == 12 && MainGame.screenManager.isGuideShown() )
			{
				MainGame.missionManager.advance();
				MainGame.screenManager.hideGuide();
				MainGame.gameSettings.boostFlag = 1;
				MainGame.gameSettings.boostValue = 0x640000;
				MainGame.gameSettings.setInput( 1, -1 );
			}
			else if( MainGame.gameRegistry.getProgress( 1 ) > 0 )
			{
				MainGame.gameRegistry.subtractProgress( 1, 1 );
				MainGame.gameRegistry.saveGameData();
				MainGame.gameSettings.boostFlag = 1;
				MainGame.gameSettings.boostValue = 0x640000;
				MainGame.gameSettings.setInput( 1, -1 );
				screen.updateCountLabel( 1 );
			}
		}
	}

	ItemOneClickListener( final GameHudScreen screen )
	{
		this.screen = screen;
	}
}
