/*
 * Sign-in button handler for TopBarPanel. It clears GameSave.signPending before opening the "Sign"
 * screen, so the pending flag is reset on the tap itself rather than when that screen finishes.
 */
package com.jaldania.game.ui.item;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.GameSave;
import com.jaldania.game.MainGame;

class SignClickListener extends ClickListener {
    final TopBarPanel owner;

    SignClickListener(TopBarPanel panel) {
        this.owner = panel;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        GameSave.signPending = false;
        MainGame.screenManager.openScreen("Sign");
    }
}
