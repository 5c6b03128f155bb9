/*
 * One-shot action: calls removeItem on its LeaderDialog, then returns true to finish.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class LeaderHideAction extends Action
{
	final LeaderDialog dialog;
	
	LeaderHideAction(LeaderDialog d)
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
