/*
 * Click handler that starts PropUpgradeDialog's hide animation; PropHideAction removes the dialog
 * once the slide out ends.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PropCloseClickListener extends ClickListener {
	final PropUpgradeDialog owner;

	PropCloseClickListener( PropUpgradeDialog dialog ) {
		owner = dialog;
	}

	@Override
	public void clicked( InputEvent aEvent, float aX, float aY ) {
		owner.hide();
	}
}
