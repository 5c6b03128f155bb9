/*
 * Opens the dialog named "Help" through the shared screen manager when the title screen's help
 * button is clicked; the stored screen is never read.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class HelpClickListener extends ClickListener {
	final TitleScreen screen;

	HelpClickListener(TitleScreen titlescreen) {
		this.screen = titlescreen;
	}

	public void clicked(InputEvent event, float x, float y) {
		MainGame.screenManager.showDialog("Help");
	}
}
