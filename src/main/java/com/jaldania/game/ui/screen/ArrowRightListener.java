package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.GameContext;

class ArrowRightListener extends ClickListener {
  final GarageScreen screen;

  ArrowRightListener(GarageScreen screen) {
    this.screen = screen;
  }

  public void clicked (InputEvent event, float x, float y) {
    screen.selectNext();
    GameContext.timerManager.trigger(17);
  }
}
