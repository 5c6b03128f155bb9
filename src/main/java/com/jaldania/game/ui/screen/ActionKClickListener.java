/*
 * Click listener that forwards every click on its garage button to the garage screen's openRank,
 * whatever the click position.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ActionKClickListener extends ClickListener { final GarageScreen2 screen;

@Override
public void clicked(final InputEvent arg0, final float arg1, final float arg2) {
	screen.openRank();
}

ActionKClickListener(final GarageScreen2 screen) {
	this.screen = screen;
}
}
