/*
 * Click listener that steps the garage screen back with selectPrevious and then calls
 * timerManager.play(17), the same call OpenClickListener makes after selectNext.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class CloseClickListener extends ClickListener { final GarageScreen2 screen;

@Override
public void clicked(final InputEvent event, final float x, final float y) {
	screen.selectPrevious();
	MainGame.timerManager.play(17);
}

CloseClickListener(final GarageScreen2 screen) {
	this.screen = screen;
}
}
