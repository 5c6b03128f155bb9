/*
 * Last step of SignDialog.close's sequence: calls removeItem and returns true, so removal runs
 * once, after the shrink ends.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class HideAfterScaleAction extends Action {
	final SignDialog owner;
	HideAfterScaleAction(SignDialog owner){this.owner = owner;}
    @Override public boolean act(float delta) {
        owner.removeItem();
        return true;
    }
}
