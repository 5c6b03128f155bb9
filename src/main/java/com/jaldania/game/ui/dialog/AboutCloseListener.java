/*
 * Click handler for the about dialog's close button: each click calls close() on the AboutDialog2
 * given at construction.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AboutCloseListener extends ClickListener
{
	final AboutDialog2 dialog;
	
	AboutCloseListener(AboutDialog2 dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y)
	{
		dialog.close();
	}
}
