/*
 * Lifecycle hook that TopBarPanel registers with gameRegistry. start refreshes the panel's diamond
 * count, and stop does nothing.
 */
package com.jaldania.game.ui.item;

import com.jaldania.game.Lifecycle;

class TopBarCallback implements Lifecycle {
    final TopBarPanel owner;

    TopBarCallback(TopBarPanel panel) {
        this.owner = panel;
    }

    @Override
    public void start() {
        this.owner.refreshCoins();
    }

    @Override
    public void stop() {
    }
}
