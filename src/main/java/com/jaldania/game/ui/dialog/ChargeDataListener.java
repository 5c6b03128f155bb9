/*
 * Lifecycle hook that ChargeDialog's constructor registers with gameRegistry: start refreshes the
 * diamond label and stop recomputes the gift multipliers.
 */
package com.jaldania.game.ui.dialog;

import com.jaldania.game.Lifecycle;

class ChargeDataListener implements Lifecycle {
    final ChargeDialog dialog;

    ChargeDataListener(ChargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void start() {
        this.dialog.refreshCoin();
    }

    @Override
    public void stop() {
        this.dialog.refreshGiftLevels();
    }
}
