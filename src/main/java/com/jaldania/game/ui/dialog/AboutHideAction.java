/*
 * One-shot action: calls removeItem on its AboutDialog2, then returns true so it finishes after
 * that single call.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class AboutHideAction extends Action
{
	final AboutDialog2 dialog;
	
	AboutHideAction(AboutDialog2 d)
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
