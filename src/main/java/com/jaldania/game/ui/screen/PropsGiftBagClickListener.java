/*
 * Click listener that sets the shared GameSave.giftLevel to 0 and then opens the "PropsGiftBag"
 * dialog, so the reset is done before the dialog is shown.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.GameSave;
import com.jaldania.game.MainGame;

class PropsGiftBagClickListener extends ClickListener
{
	final GarageScreen2 screen;

	@Override
	public void clicked( final InputEvent event, final float x, final float y )
	{
		GameSave.giftLevel = 0;
		MainGame.screenManager.showDialog("PropsGiftBag");
	}

	PropsGiftBagClickListener( final GarageScreen2 screen )
	{
		this.screen = screen;
	}
}
