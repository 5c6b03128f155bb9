/*
 * Registry lifecycle hook: start does nothing, while stop makes PropUpgradeDialog rebuild its
 * slots from the current VIP level.
 */
package com.jaldania.game.ui.dialog;

import com.jaldania.game.Lifecycle;

class PropUpgradeListener implements Lifecycle {

	final PropUpgradeDialog owner;

	PropUpgradeListener( PropUpgradeDialog dialog ) {
		owner = dialog;
	}

	@Override
	public void start() {
	}

	@Override
	public void stop() {
		owner.refreshProps();
	}
}
