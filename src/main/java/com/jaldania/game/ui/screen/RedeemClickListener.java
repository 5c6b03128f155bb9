/*
 * Click listener that opens the dialog named "Redeem" through the screen manager on each click of
 * its garage button, without checking any game state first.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class RedeemClickListener extends ClickListener { final GarageScreen2 screen;

RedeemClickListener(final GarageScreen2 screen) {
	this.screen = screen;
}

@Override
public void clicked(final InputEvent arg0, final float arg1, final float arg2) {
	MainGame.screenManager.showDialog("Redeem");
}
}
