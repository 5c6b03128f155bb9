/*
 * Title-screen click listener whose only effect is to call reset() on the shared payment service;
 * the click position plays no part.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class PrimaryActionListener extends ClickListener
{
	final TitleScreen screen;

	@Override
	public void clicked( final InputEvent event, final float x, final float y )
	{
		MainGame.paymentService.reset();
	}

	PrimaryActionListener( final TitleScreen screen )
	{
		this.screen = screen;
	}
}
