package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.GameContext;

class LevelButtonListener extends ClickListener {
  final GarageScreen2 screen;

  LevelButtonListener(GarageScreen2 screen) {
    this.screen = screen;
  }

  public void clicked (InputEvent event, float x, float y) {

    if (GameContext.missionManager.getState() == 5) {
      GameContext.missionManager.advance();
      GameContext.screenManager.updateGuide();
    }

    GameContext.screenManager.switchTo("Lv");

    GameContext.timerManager.trigger(14);
  }
}
