/*
 * Click handler for the in-game prop dialog's buy button; each click calls onBuy() on the
 * InGamePropDialog it was built with.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BuyListener extends ClickListener
{
	final InGamePropDialog dialog;
	
	BuyListener(InGamePropDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y)
	{
		dialog.onBuy();
	}
}
