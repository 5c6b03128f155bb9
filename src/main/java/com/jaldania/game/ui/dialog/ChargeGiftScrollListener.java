/*
 * Touch listener for ChargeDialog's gift scroll pane: touchDown stops the event from propagating
 * to parent actors and returns true to claim the touch.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class ChargeGiftScrollListener extends InputListener {
    final ChargeDialog dialog;

    ChargeGiftScrollListener(ChargeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        event.stop();
        return true;
    }
}
