/*
 * Scene2d action that calls the settings dialog's removeItem and returns true, so it completes on
 * its first call.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class DelayedCloseAction extends Action {
	final SettingsDialog owner;
	DelayedCloseAction(SettingsDialog owner){this.owner = owner;}
    @Override public boolean act(float delta) {
        owner.removeItem();
        return true;
    }
}
