/*
 * Leaves the title screen for the "Garage" screen when the title background is clicked, then fires
 * timer event 14.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class PlayClickListener extends ClickListener {
	final TitleScreen screen;
	
	PlayClickListener(TitleScreen screen) {
		this.screen = screen;
	}

	public void clicked(InputEvent event, float x, float y) {
		MainGame.screenManager.changeScreen("Garage");
		MainGame.timerManager.trigger(14);
	}

}
