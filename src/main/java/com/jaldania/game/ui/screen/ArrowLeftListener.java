/*
 * Click handler for the garage's left arrow: it steps the selection back one entry, then fires
 * timer trigger 17.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class ArrowLeftListener extends ClickListener {
  final GarageScreen screen;

  ArrowLeftListener(GarageScreen screen) {
    this.screen = screen;
  }

  public void clicked (InputEvent event, float x, float y) {
    screen.selectPrevious();
    MainGame.timerManager.trigger(17);
  }
}
