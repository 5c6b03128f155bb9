/*
 * Opens the screen registered as Kefu when the gift bag's service button is clicked; the gift bag
 * dialog itself is not closed.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class GiftBagServiceListener extends ClickListener {
    final GiftBagDialog dialog;

    GiftBagServiceListener(GiftBagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        MainGame.screenManager.show("Kefu");
    }
}
