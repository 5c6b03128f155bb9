/*
 * Callback for a buy request that receives an error code and a boolean result, which
 * GiftBagPayListener treats as success.
 */
package com.jaldania.game.pay;

public interface BuyResultListener {
    void onBuyResult(int errorCode, boolean data);
}
