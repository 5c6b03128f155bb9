/*
 * Click listener for the lottery close button; it starts LotteryDialog.hide, which scales the
 * dialog out and then removes it.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LotteryCloseListener extends ClickListener {
    final LotteryDialog dialog;

    LotteryCloseListener(LotteryDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.hide();
    }
}
