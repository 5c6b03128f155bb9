/*
 * Click handler for the btn_kefu button in ChargeDialog; a click asks screenManager to open the
 * page named Kefu without closing the dialog.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class ChargeServiceListener extends ClickListener {
    final ChargeDialog dialog;

    ChargeServiceListener(ChargeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        MainGame.screenManager.openPage("Kefu");
    }
}
