/*
 * Attached to ChargeDialog's charge list pane; touchDown stops propagation past the pane and
 * returns true, so the later events of that touch come here.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class ChargeListScrollListener extends InputListener {
    final ChargeDialog dialog;

    ChargeListScrollListener(ChargeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        event.stop();
        return true;
    }
}
