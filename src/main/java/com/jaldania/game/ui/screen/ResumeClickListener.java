package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.Globals;

class ResumeClickListener extends ClickListener {

    final GarageScreen2 screen;

    ResumeClickListener(GarageScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (Globals.missionManager.getCurrentId() == 17) {
            Globals.missionManager.complete();
            Globals.screenManager.refresh();
        }
        screen.upgrade();
    }
}
