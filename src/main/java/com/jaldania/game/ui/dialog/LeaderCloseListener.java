/*
 * Click handler on the leader dialog's mask: each click calls close() on the LeaderDialog it
 * holds.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LeaderCloseListener extends ClickListener
{
	final LeaderDialog dialog;

	LeaderCloseListener(LeaderDialog dialog)
	{
		this.dialog = dialog;
	}


	@Override
	public void clicked(InputEvent event, float x, float y)
	{
		dialog.close();
	}
}
