/*
 * One-shot action: calls removeItem on its InGamePropDialog, then returns true to finish.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class InGameHideAction extends Action
{
	final InGamePropDialog dialog;
	
	InGameHideAction(InGamePropDialog d)
	{
		dialog = d;
	}
	
	@Override
	public boolean act(float delta)
	{
		dialog.removeItem();
		return true;
	}
}
