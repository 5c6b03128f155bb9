/*
 * Product handed to the payment channel, keeping the click listener that started the purchase.
 */
package com.jaldania.game.ui.screen;

class PurchaseCallback implements com.jaldania.game.pay.Product {

    final PurchaseClickListener clickListener;

    PurchaseCallback(PurchaseClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
