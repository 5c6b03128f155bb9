/*
 * Lifecycle hook registered with gameRegistry by the LotteryDialog constructor; start does
 * nothing, and stop recalculates the dialog's draw prices.
 */
package com.jaldania.game.ui.dialog;

import com.jaldania.game.Lifecycle;

class LotteryRefreshListener implements Lifecycle {
    final LotteryDialog dialog;

    LotteryRefreshListener(LotteryDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        dialog.refreshPrices();
    }
}
