/*
 * Click handler that calls close() on the AboutDialog it was created with, once per completed
 * click.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseListener extends ClickListener
{
	final AboutDialog dialog;
	
	CloseListener(AboutDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y)
	{
		dialog.close();
	}
}
