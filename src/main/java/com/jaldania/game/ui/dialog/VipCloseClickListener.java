/*
 * Click handler that starts VipDialog's shrink animation; VipHideAction removes the dialog once it
 * ends.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class VipCloseClickListener extends ClickListener {
	final VipDialog owner;

	VipCloseClickListener( VipDialog dialog ) {
		owner = dialog;
	}

	@Override
	public void clicked( InputEvent aEvent, float aX, float aY ) {
		owner.hide();
	}
}
