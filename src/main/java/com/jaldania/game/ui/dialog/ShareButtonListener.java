/*
 * Click listener for the win dialog's share button; it keeps the dialog, and its click handler
 * performs no action.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ShareButtonListener extends ClickListener {
	final WinDialog dialog;
	ShareButtonListener(WinDialog dialog) { this.dialog = dialog; }

	@Override
	public void clicked(InputEvent event, float x, float y) { }
}
