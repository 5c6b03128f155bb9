/*
 * Click listener for a garage screen; a click asks the screen manager to show the dialog
 * registered under the name "Kefu".
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class ServiceClickListener extends ClickListener {

    final GarageScreen2 screen;

    ServiceClickListener(GarageScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        MainGame.screenManager.showDialog("Kefu");
    }
}
