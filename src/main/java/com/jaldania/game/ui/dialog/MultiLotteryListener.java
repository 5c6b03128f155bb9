/*
 * Sells a four-card lottery draw for diamonds. When the balance is short it shows a toast and
 * opens the "Charge" panel with pendingTab 3 instead.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.GameSave;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;

class MultiLotteryListener extends ClickListener {
   final LotteryDialog owner;

   MultiLotteryListener(LotteryDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      int diamonds = MainGame.gameRegistry.getDiamonds();
      // The same percentage rule as the single draw: priceMulti 500 with multiplier 90 costs 450,
      // so 449 diamonds fail and 450 pass.
      int cost = MainGame.gameData.priceMulti * this.owner.multiplier / 100;
      if (diamonds < cost) {
         MainGame.screenManager.showToast(Strings.get(20));
         GameSave.pendingTab = 3;
         MainGame.screenManager.openPanel("Charge");
      } else {
         this.owner.hideCards(true);
         // Four separate rollPrize calls, each added through addProp before one spendDiamonds and
         // one save. hideCards(true) is the multi-card variant; the single and free draws pass
         // false.
         this.owner.cardResults = new int[][]{this.owner.rollPrize(), this.owner.rollPrize(), this.owner.rollPrize(), this.owner.rollPrize()};
         MainGame.gameRegistry.addProp(this.owner.cardResults[0][0], this.owner.cardResults[0][1]);
         MainGame.gameRegistry.addProp(this.owner.cardResults[1][0], this.owner.cardResults[1][1]);
         MainGame.gameRegistry.addProp(this.owner.cardResults[2][0], this.owner.cardResults[2][1]);
         MainGame.gameRegistry.addProp(this.owner.cardResults[3][0], this.owner.cardResults[3][1]);
         MainGame.gameRegistry.spendDiamonds(cost);
         MainGame.gameRegistry.saveGameData();
         MainGame.carGameSession.onEvent("lattery4");
      }

   }
}
