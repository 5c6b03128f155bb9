/*
 * Click handler that TopBarPanel attaches to its prop-upgrade button. Each click opens the screen
 * registered as "UpgradeProp".
 */
package com.jaldania.game.ui.item;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class UpgradePropClickListener extends ClickListener {
    final TopBarPanel owner;

    UpgradePropClickListener(TopBarPanel panel) {
        this.owner = panel;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        MainGame.screenManager.openScreen("UpgradeProp");
    }
}
