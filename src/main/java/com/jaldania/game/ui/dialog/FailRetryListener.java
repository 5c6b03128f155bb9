/*
 * Click handler for the retry button: it first removes the fail dialog's item, then calls
 * gameSettings.loadGameData.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class FailRetryListener extends ClickListener {
    final FailDialog dialog;

    FailRetryListener(FailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.removeItem();

        MainGame.gameSettings.loadGameData();
    }
}
