/*
 * Tap handler on the reward screen's mask. touchDown returns true so that the listener receives
 * the matching touchUp, and each touchUp calls advance() once.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class PropTouchListener extends InputListener
{
	final PropDialog dialog;
	
	PropTouchListener(PropDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	{
		return true;
	}
	
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button)
	{
		dialog.advance();
	}
}
