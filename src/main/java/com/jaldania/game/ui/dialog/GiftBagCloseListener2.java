/*
 * Closes the gift bag dialog when its close button is clicked, by calling hide, which animates it
 * out and then removes it.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GiftBagCloseListener2 extends ClickListener {
	final GiftBagDialog2 owner;

	GiftBagCloseListener2(GiftBagDialog2 owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.hide();
	}
}
