/*
 * Wraps the shop item passed to paymentService.pay as a PayRequest.
 */
package com.jaldania.game.ui.item;

import com.jaldania.game.pay.PayRequest;

class ShopItemCallback implements PayRequest {
    final ShopItemScript owner;

    ShopItemCallback(ShopItemScript owner) {
        this.owner = owner;
    }

}
