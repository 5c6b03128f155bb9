/*
 * Payment request that PromoteItem hands to paymentService.pay, holding a reference to that item.
 */
package com.jaldania.game.ui.item;

import com.jaldania.game.pay.PayRequest;

class PromoteCallback implements PayRequest {
    final PromoteItem owner;

    PromoteCallback(PromoteItem item) {
        this.owner = item;
    }
}
