/*
 * Click listener for the win dialog's gift button; it keeps the dialog, and its click handler
 * performs no action.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GiftButtonListener extends ClickListener {
	final WinDialog dialog;
	GiftButtonListener(WinDialog dialog) { this.dialog = dialog; }

	@Override
	public void clicked(InputEvent event, float x, float y) { }
}
