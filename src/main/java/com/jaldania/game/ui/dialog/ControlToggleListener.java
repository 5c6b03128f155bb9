/*
 * Flips the app mode between 0 and 1 on each click, plays the toggle sound 6, then redraws the
 * owner's toggles so they show the new mode.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class ControlToggleListener extends ClickListener {
	final SettingsDialog owner;
	ControlToggleListener(SettingsDialog owner){this.owner = owner;}
    @Override public void clicked(InputEvent e, float x, float y) {
        if (MainGame.gameRegistry.getAppMode() == 0) {
            MainGame.gameRegistry.setAppMode((byte)1);
        } else {
            MainGame.gameRegistry.setAppMode((byte)0);
        }
        MainGame.timerManager.play(6);
        // This runs after the mode is set, so the toggles read the new value.
        owner.refreshToggles();
    }
}
