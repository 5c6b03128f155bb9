/*
 * One-shot scene2d action that hides the HUD's conditionGroup and returns true, so it completes on
 * its first act call.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.Action;

class HideOverlayAction extends Action
{
	final GameHudScreen screen;

	@Override
	public boolean act( final float delta )
	{
		screen.conditionGroup.setVisible( false );
		return true;
	}

	HideOverlayAction( final GameHudScreen screen )
	{
		this.screen = screen;
	}
}
