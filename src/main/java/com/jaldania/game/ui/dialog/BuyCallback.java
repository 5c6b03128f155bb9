/*
 * Receives the payment result for a promotion purchase. On success it grants the car pack for the
 * dialog's stage and closes the promotion dialog.
 */
package com.jaldania.game.ui.dialog;

import com.jaldania.game.MainGame;
import com.jaldania.game.pay.BuyResultListener;
import com.jaldania.game.ui.screen.GarageScreen2;

class BuyCallback implements BuyResultListener {
   final BuyClickListener owner;

   BuyCallback(BuyClickListener listener) {
      this.owner = listener;
   }

   @Override
   public void onBuyResult(int productId, boolean success) {
      if (success) {
         MainGame.timerManager.playEffect(19);
         MainGame.playerData.buyCar(this.owner.owner.stage);
         this.owner.owner.hide();
      }

      // Runs after a failure too, undoing the showLoading from BuyClickListener;
      // getScreen("Garage") must return a GarageScreen2 or the cast throws.
      MainGame.screenManager.hideLoading();
      ((GarageScreen2)MainGame.screenManager.getScreen("Garage")).refresh(false);
   }
}
