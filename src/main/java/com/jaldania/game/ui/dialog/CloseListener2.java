/*
 * Hides the owning settings dialog on click through its hide method; the click does nothing else.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseListener2 extends ClickListener {
	final SettingsDialog owner;
	CloseListener2(SettingsDialog owner){this.owner = owner;}
    @Override public void clicked(InputEvent e, float x, float y) {
    	owner.hide();
    }
}
