/*
 * Click handler for the ranking dialog's close button. It calls hide, which shrinks the dialog and
 * then removes it.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RankCloseListener extends ClickListener {
	final RankDialog owner;

	RankCloseListener(RankDialog owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.hide();
	}
}
