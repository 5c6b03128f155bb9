/*
 * Click handler that passes a press of the garage buy button straight to GarageScreen.purchase.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BuyListener extends ClickListener {
  final GarageScreen screen;

  BuyListener(GarageScreen screen) {
    this.screen = screen;
  }

  public void clicked (InputEvent event, float x, float y) {
    screen.purchase();
  }
}
