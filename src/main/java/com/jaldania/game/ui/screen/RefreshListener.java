/*
 * Lifecycle hook whose start does nothing and whose stop calls refresh(false) on the garage screen
 * it was built with.
 */
package com.jaldania.game.ui.screen;

import com.jaldania.game.Lifecycle;

class RefreshListener implements Lifecycle
{
	final GarageScreen2 screen;

	@Override
	public void start()
	{
	}

	@Override
	public void stop()
	{
		screen.refresh( false );
	}

	RefreshListener( final GarageScreen2 screen )
	{
		this.screen = screen;
	}
}
