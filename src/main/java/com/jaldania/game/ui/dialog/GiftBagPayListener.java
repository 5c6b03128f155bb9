/*
 * Handles the gift bag's purchase result. On success it plays a sound, grants the gift, closes the
 * dialog and refreshes the Garage screen with false. The error code is ignored, and the loading
 * overlay is hidden in every case.
 */
package com.jaldania.game.ui.dialog;

import com.jaldania.game.MainGame;
import com.jaldania.game.pay.BuyResultListener;
import com.jaldania.game.ui.screen.GarageScreen2;

/**
 * 支付回调
 */
class GiftBagPayListener implements BuyResultListener {
    final GiftBagDialog dialog;

    GiftBagPayListener(GiftBagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBuyResult(int i, boolean b) {
        // The screen registered as Garage must be a GarageScreen2, otherwise the cast throws
        // before hideLoading runs.
        if (b){
            MainGame.timerManager.playSound(19);
            MainGame.configData.grantFreshGift();
            dialog.close();
            ((GarageScreen2) MainGame.screenManager.getScreen("Garage")).refresh(false);
        }
        MainGame.screenManager.hideLoading();
    }
}
