/*
 * Click handler for the gift bag dialog's customer-service button. It opens the screen-manager
 * page named Kefu and does not touch its owner dialog.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class CustomerServiceListener extends ClickListener {

	final GiftBagDialog2 owner;

	CustomerServiceListener(GiftBagDialog2 owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		MainGame.screenManager.openPage("Kefu");
	}

}
