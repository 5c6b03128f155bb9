/*
 * Grants one free lottery draw when enough time has passed since the last one, recording the new
 * time and saving the prize at once.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class FreeLotteryListener extends ClickListener {
   final LotteryDialog owner;

   FreeLotteryListener(LotteryDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      // Whole seconds since the epoch, the unit in which the stored draw time is compared.
      int now = (int)(System.currentTimeMillis() / 1000L);
      // the free draw is available once every three hours
      if (now - MainGame.gameRegistry.getLotteryTime() > 10800) {
         // The test is strict: with a stored time of 1000, a click at 11800 (elapsed exactly
         // 10800) gives nothing and 11801 draws. A refused click shows no message.
         this.owner.hideCards(false);
         MainGame.gameRegistry.setLotteryTime(now);
         this.owner.cardResults = new int[][]{this.owner.rollPrize()};
         MainGame.gameRegistry.addProp(this.owner.cardResults[0][0], this.owner.cardResults[0][1]);
         MainGame.gameRegistry.saveGameData();
         MainGame.carGameSession.onEvent("lattery0");
      }

   }
}
