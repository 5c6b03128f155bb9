/*
 * Selects a ChargeDialog tab on touch. touchDown switches to the stored tab index at once and then
 * hands off to ClickListener's own handling. touchUp selects the same tab again.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ChargeTabListener extends ClickListener {
    final ChargeDialog dialog;
    private final int tabIndex;

    ChargeTabListener(ChargeDialog dialog, final int tabIndex) {
        super();
        this.dialog = dialog;
        this.tabIndex = tabIndex;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.dialog.selectTab(this.tabIndex);

        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.dialog.selectTab(this.tabIndex);
    }
}
