/*
 * Moves the level select screen to the page fixed at construction when one of its eight page
 * buttons is clicked.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LevelButtonClickListener extends ClickListener {
	final LevelSelectScreen screen;
	private final int pageIndex;

	LevelButtonClickListener(LevelSelectScreen screen, int i) {
		this.screen = screen;
		pageIndex = i;
	}

	public void clicked(InputEvent event, float x, float y) {
		screen.scrollToPage(pageIndex);
	}
}
