/*
 * Flips the sound flag on each click, then has the settings dialog redraw its switches from the
 * registry.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class SoundToggleListener extends ClickListener {
	final SettingsDialog owner;
	SoundToggleListener(SettingsDialog owner) {
		this.owner=owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		MainGame.gameRegistry.setSoundFlag(!MainGame.gameRegistry.isSoundOn());
		// The flag is read after it is set, so the click sound plays only when sound is being
		// turned on, and muting stays silent.
		if (MainGame.gameRegistry.isSoundOn())
			MainGame.timerManager.playSound(6);
		owner.refreshToggles();
	}
}
