/*
 * On each click, flips the registry's extra option flag, calls Haptics.vibrate(400) whatever the
 * new value is, redraws the settings dialog's toggles, then calls timerManager.play(6).
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;
import com.jaldania.game.utils.Haptics;

class VibrationToggleListener extends ClickListener {
	final SettingsDialog owner;
	VibrationToggleListener(SettingsDialog owner){this.owner = owner;}
    @Override public void clicked(InputEvent e, float x, float y) {
        MainGame.gameRegistry.setExtraOptionOn(!MainGame.gameRegistry.isExtraOptionOn());
        Haptics.vibrate(400);
        owner.refreshToggles();
        MainGame.timerManager.play(6);
    }
}
