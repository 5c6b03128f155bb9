/*
 * Click listener for a garage screen. When the mission manager is at stage 17, a click advances
 * the mission and refreshes the screen manager; every click then calls upgrade on the screen.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class ResumeClickListener extends ClickListener {

    final GarageScreen2 screen;

    ResumeClickListener(GarageScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (MainGame.missionManager.getStage() == 17) {
            MainGame.missionManager.advance();
            MainGame.screenManager.refresh();
        }
        screen.upgrade();
    }
}
