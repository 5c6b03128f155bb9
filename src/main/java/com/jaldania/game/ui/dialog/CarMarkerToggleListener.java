/*
 * On each click, flips the registry's option flag by writing back the negation of its current
 * value, has the settings dialog redraw its toggles, then calls timerManager.play(6).
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class CarMarkerToggleListener extends ClickListener {
	final SettingsDialog owner;
	CarMarkerToggleListener(SettingsDialog owner){this.owner = owner;}
    @Override public void clicked(InputEvent e, float x, float y) {
        boolean next = !MainGame.gameRegistry.isOptionOn();
        MainGame.gameRegistry.setOptionOn(next);
        owner.refreshToggles();
        MainGame.timerManager.play(6);
    }
}
