/*
 * Result handler for buying a car from a ShopCarItem. On success it plays a cue, records the car
 * for the player, shows the owned marker, hides the price and buy button, and logs a "buycarshop_"
 * event with the car index. Whether or not the purchase succeeded, it closes the popup and
 * refreshes the "Garage" screen, which is cast to GarageScreen2.
 */
package com.jaldania.game.ui.item;

import com.jaldania.game.MainGame;
import com.jaldania.game.pay.BuyResultListener;
import com.jaldania.game.ui.screen.GarageScreen2;

class PurchaseCallback implements BuyResultListener {
    final ShopCarItem owner;

    PurchaseCallback(ShopCarItem item) {
        this.owner = item;
    }

    @Override
    public void onBuyResult(int otype, boolean success) {
        if (success) {
            MainGame.timerManager.play(19);
            MainGame.playerData.buyCar(this.owner.index);
            this.owner.gotImage.setVisible(true);
            this.owner.priceGroup.setVisible(false);
            this.owner.buyButton.setVisible(false);
            MainGame.carGameSession.onEvent("buycarshop_" + this.owner.index);
        }
        MainGame.screenManager.closePopup();
        ((GarageScreen2) MainGame.screenManager.getScreen("Garage")).refresh(false);
    }
}
