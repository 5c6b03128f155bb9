/*
 * Click handler for the ask dialog's close button that reads and clears the dialog's callback
 * field directly.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

// Close button: hide and fire the pending callback once
class DialogCloseListener extends ClickListener {
	final AskDialog owner;
	DialogCloseListener(AskDialog owner){this.owner = owner;}
    @Override
    public void clicked(InputEvent e, float x, float y) {
        owner.hide();
        if (owner.callback != null) {
            // onBack runs after hide(), so the dialog is already hidden when the callback
            // executes.
            owner.callback.onBack();
            owner.callback = null;
        }
    }
}
