/*
 * One-shot action: calls removeItem on its TalkDialog, then returns true to finish.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class TalkHideAction extends Action
{
	final TalkDialog dialog;
	
	TalkHideAction(TalkDialog d)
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
