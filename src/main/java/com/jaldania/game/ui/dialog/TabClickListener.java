/*
 * Touch handler for one VIP tab; both press and release select the tab at the stored index.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TabClickListener extends ClickListener {

	private final int tabIndex;

	final VipDialog owner;

	TabClickListener( VipDialog dialog, int index ) {
		owner = dialog;
		tabIndex = index;
	}

	@Override
	public boolean touchDown( InputEvent aEvent, float aX, float aY, int aPointer, int aButton ) {
		// Selects on press, so the tab changes as soon as it is touched; super still records the
		// press for ClickListener.
		owner.selectTab( tabIndex );
		return super.touchDown( aEvent, aX, aY, aPointer, aButton );
	}

	@Override
	public void touchUp( InputEvent aEvent, float aX, float aY, int aPointer, int aButton ) {
		owner.selectTab( tabIndex );
	}

}
