/*
 * One-shot scene2d action that calls refreshGuide and returns true, so it ends on its first act
 * call; SelectPropScreen.open queues it after its slide-in.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jaldania.game.MainGame;

class CompleteAnimationAction extends Action
{
	final SelectPropScreen screen;

	@Override
	public boolean act( final float delta )
	{
		MainGame.screenManager.refreshGuide();
		return true;
	}

	CompleteAnimationAction( final SelectPropScreen screen )
	{
		this.screen = screen;
	}
}
