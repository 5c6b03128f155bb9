/*
 * Click handler that passes a press of the garage upgrade button straight to GarageScreen.upgrade.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class UpgradeListener extends ClickListener {
  final GarageScreen screen;

  UpgradeListener(GarageScreen screen) {
    this.screen = screen;
  }

  public void clicked (InputEvent event, float x, float y) {
    screen.upgrade();
  }
}
