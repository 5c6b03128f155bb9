/*
 * Tap handler on the talk dialog's mask that works through the dialog's package-level fields.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class TalkClickListener extends ClickListener
{
	final TalkDialog dialog;
	
	TalkClickListener(TalkDialog dialog)
	{
		this.dialog = dialog;
	}
	

	@Override
	public void clicked(InputEvent event, float x, float y)
	{
		// first click shows the whole text, the next one closes
		if (!dialog.finished)
		{
			dialog.textLabel.setText(dialog.text);
			dialog.finished = true;
		}
		else
		{
			// This branch is reached once the text is complete, whether the reveal ended in act or
			// by an earlier tap; missionManager advances before the dialog hides.
			MainGame.missionManager.advance();
			dialog.hide();
		}
	}
}
