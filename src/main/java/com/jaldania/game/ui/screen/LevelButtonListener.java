/*
 * Click handler that opens the Lv screen. When the mission manager is at stage 5, it first
 * advances the mission and updates the guide. It then fires timer trigger 14.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class LevelButtonListener extends ClickListener {
  final GarageScreen2 screen;

  LevelButtonListener(GarageScreen2 screen) {
    this.screen = screen;
  }

  public void clicked (InputEvent event, float x, float y) {

    if (MainGame.missionManager.getStage() == 5) {
      MainGame.missionManager.advance();
      MainGame.screenManager.updateGuide();
    }

    MainGame.screenManager.switchTo("Lv");

    MainGame.timerManager.trigger(14);
  }
}
