/*
 * Starts a store purchase for the promotion pack shown by the owning dialog, and BuyCallback
 * handles the result.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class BuyClickListener extends ClickListener {
   final PromotionDialog owner;

   BuyClickListener(PromotionDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      // The overlay stays until BuyCallback.onBuyResult hides it. The product id is the dialog's
      // stage plus 14, so stage 2 requests product 16.
      MainGame.screenManager.showLoading();
      MainGame.paymentService.requestPay(this.owner.stage + 14, "", new BuyCallback(this));
   }
}
