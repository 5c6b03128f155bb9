/*
 * Receives the outcome of a real-money payment started by ShopItemScript.buy. On success it starts
 * timer 19 and grants the gift pack for the owner's itemId. In both cases it hides the loading
 * indicator that buy showed before the request.
 */
package com.jaldania.game.ui.item;

import com.jaldania.game.MainGame;
import com.jaldania.game.pay.BuyResultListener;

class BuyResultCallback implements BuyResultListener {
    final ShopItemScript owner;

    BuyResultCallback(ShopItemScript owner) {
        this.owner = owner;
    }

    @Override
    public void onBuyResult(int id, boolean success) {
        if (success) {
            MainGame.timerManager.start(19);
            MainGame.configData.grantGiftPack(owner.itemId);
        }
        MainGame.screenManager.hideLoading();
    }
}
