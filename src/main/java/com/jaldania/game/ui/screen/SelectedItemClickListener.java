/*
 * Click listener that reads the registry's hero slot, asks profileData whether stat 8 is set for
 * that car id and passes the answer to the garage screen's promote.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class SelectedItemClickListener extends ClickListener { final GarageScreen2 screen;

@Override
public void clicked(final InputEvent event, final float x, final float y) {
	final int carId = MainGame.gameRegistry.getHeroSlot();
	screen.promote(MainGame.profileData.isStat8Set(carId));
}

SelectedItemClickListener(final GarageScreen2 screen) {
	this.screen = screen;
}
}
