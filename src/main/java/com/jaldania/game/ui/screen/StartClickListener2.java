/*
 * Starts the selected level when the detail panel's start button is clicked. At mission stage 6 it
 * first advances the mission and hides the guide that act shows over this button.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class StartClickListener2 extends ClickListener {
	final LevelSelectScreen screen;

	StartClickListener2(LevelSelectScreen screen) {
		this.screen = screen;
	}

	public void clicked(InputEvent event, float x, float y) {
		if (MainGame.missionManager.getStage() == 6) {
			MainGame.missionManager.advance();
			MainGame.screenManager.hideGuide();
		}
		screen.startLevel();
	}
}
