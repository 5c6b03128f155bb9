/*
 * Click handler for the in-game prop dialog's close button: it closes the dialog, then calls
 * MainGame.gameSettings.resume().
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class InGameCloseListener extends ClickListener
{
	final InGamePropDialog dialog;
	
	InGameCloseListener(InGamePropDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y)
	{
		dialog.close();
		MainGame.gameSettings.resume();
	}
}
