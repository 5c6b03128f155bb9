/*
 * Click handler that TopBarPanel attaches to its add-coin button. Each click asks the shared
 * screen manager to open the screen registered as "Charge", the same target ChargeClickListener
 * opens.
 */
package com.jaldania.game.ui.item;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class AddCoinClickListener extends ClickListener {
    final TopBarPanel owner;

    AddCoinClickListener(TopBarPanel panel) {
        this.owner = panel;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        MainGame.screenManager.openScreen("Charge");
    }
}
