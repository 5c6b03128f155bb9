/*
 * Lifecycle hook that SelectPropScreen's constructor adds to the game registry. Its stop refills
 * the prop slots through refreshProps, and its start does nothing.
 */
package com.jaldania.game.ui.screen;

import com.jaldania.game.Lifecycle;

class SelectPropScreenListener implements Lifecycle
{
	final SelectPropScreen screen;

	@Override
	public void start()
	{
	}

	@Override
	public void stop()
	{
		screen.refreshProps();
	}

	SelectPropScreenListener( final SelectPropScreen screen )
	{
		this.screen = screen;
	}
}
