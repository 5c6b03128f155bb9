/*
 * Click listener on the win dialog's retry button; a click calls the dialog's onBack, which
 * removes it and reloads the current item's level.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RetryButtonListener extends ClickListener {
	final WinDialog dialog;
	RetryButtonListener(WinDialog dialog) { this.dialog = dialog; }

	@Override
	public void clicked(InputEvent event, float x, float y) {
		dialog.onBack();
	}
}
