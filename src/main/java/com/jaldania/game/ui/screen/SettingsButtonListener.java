/*
 * Title-screen click listener that opens the dialog named "Setting" through the screen manager and
 * changes no other game state.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class SettingsButtonListener extends ClickListener { final TitleScreen screen;

@Override
public void clicked(final InputEvent arg0, final float arg1, final float arg2) {
    MainGame.screenManager.showDialog("Setting");
}

SettingsButtonListener(final TitleScreen screen) {
    this.screen = screen;
}
}
