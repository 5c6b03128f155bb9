/*
 * Click handler for the garage's right arrow: it steps the selection forward one entry, then fires
 * timer trigger 17.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class ArrowRightListener extends ClickListener {
  final GarageScreen screen;

  ArrowRightListener(GarageScreen screen) {
    this.screen = screen;
  }

  public void clicked (InputEvent event, float x, float y) {
    screen.selectNext();
    MainGame.timerManager.trigger(17);
  }
}
