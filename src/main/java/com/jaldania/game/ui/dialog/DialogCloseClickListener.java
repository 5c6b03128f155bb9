/*
 * Click handler that hides the AskDialog, then runs its callback's onNext at most once, because
 * the callback is cleared afterward; a null callback is skipped.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class DialogCloseClickListener extends ClickListener {

	final AskDialog owner;

	DialogCloseClickListener( AskDialog dialog ) {
		owner = dialog;
	}

	@Override
	public void clicked( InputEvent aEvent, float aX, float aY ) {
		owner.hide();

		if ( owner.callback != null ) {
			owner.callback.onNext();
			owner.callback = null;
		}
	}

}
