/*
 * Click listener for the win dialog's back button; it keeps the dialog, and its click handler
 * performs no action.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BackButtonListener extends ClickListener {
	final WinDialog dialog;
	BackButtonListener(WinDialog dialog) { this.dialog = dialog; }

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// no-op
	}
}
