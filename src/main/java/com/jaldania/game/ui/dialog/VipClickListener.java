/*
 * Click listener for the lottery VIP button; it ignores the dialog reference and asks
 * MainGame.screenManager to show the page named "Vip".
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class VipClickListener extends ClickListener {
    final LotteryDialog dialog;

    VipClickListener(LotteryDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        MainGame.screenManager.showPage("Vip");
    }
}
