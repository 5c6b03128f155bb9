/*
 * Click handler that passes a press of the garage use button straight to GarageScreen.equip.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class UseListener extends ClickListener {
  final GarageScreen screen;

  UseListener(GarageScreen screen) {
    this.screen = screen;
  }

  public void clicked (InputEvent event, float x, float y) {
    screen.equip();
  }
}
