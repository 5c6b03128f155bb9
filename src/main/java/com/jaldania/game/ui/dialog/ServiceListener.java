/*
 * On click, opens the dialog registered as "Kefu" through the screen manager; the click does not
 * touch the owning sign dialog.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class ServiceListener extends ClickListener {
	final SignDialog owner;
	ServiceListener(SignDialog owner){this.owner = owner;}
    @Override public void clicked(InputEvent e, float x, float y) {
        MainGame.screenManager.openDialog("Kefu");
    }
}
