/*
 * Click handler that starts VipGetDialog's shrink animation; VipGetHideAction removes the dialog
 * once it ends.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class VipGetCloseClickListener extends ClickListener {
	final VipGetDialog owner;

	VipGetCloseClickListener( VipGetDialog dialog ) {
		owner = dialog;
	}

	@Override
	public void clicked( InputEvent aEvent, float aX, float aY ) {
		owner.hide();
	}
}
