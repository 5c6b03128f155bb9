/*
 * Registry lifecycle hook: start does nothing, while stop refreshes VipDialog's level, progress
 * and tab.
 */
package com.jaldania.game.ui.dialog;

import com.jaldania.game.Lifecycle;

class VipListener implements Lifecycle {

	final VipDialog owner;

	VipListener( VipDialog dialog ) {
		owner = dialog;
	}

	@Override
	public void start() {
	}

	@Override
	public void stop() {
		owner.refresh();
	}
}
