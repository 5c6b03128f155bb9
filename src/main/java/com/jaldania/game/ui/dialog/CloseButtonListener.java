/*
 * Forwards a click on the sign dialog's close button to SignDialog.close, which shrinks the panel
 * before removing it.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseButtonListener extends ClickListener {
	final SignDialog owner;
	CloseButtonListener(SignDialog owner){this.owner = owner;}
    @Override public void clicked(InputEvent e, float x, float y) {
        owner.close();
    }
}
