/*
 * Sells one lottery draw for diamonds. When the balance is short it sends the player to the
 * "Charge" panel with pendingTab 3.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.GameSave;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;

class SingleLotteryListener extends ClickListener {
   final LotteryDialog owner;

   SingleLotteryListener(LotteryDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      int diamonds = MainGame.gameRegistry.getDiamonds();
      // multiplier is a percentage of the base cost
      int cost = MainGame.gameData.priceSingle * this.owner.multiplier / 100;
      // With priceSingle 150 and multiplier 33 the cost is 4950 / 100 = 49 after integer division;
      // a balance equal to the cost is enough.
      if (diamonds < cost) {
         MainGame.screenManager.showToast(Strings.get(20));
         GameSave.pendingTab = 3;
         MainGame.screenManager.openPanel("Charge");
      } else {
         this.owner.hideCards(false);
         this.owner.cardResults = new int[][]{this.owner.rollPrize()};
         // The prize is granted before the diamonds are taken, and one saveGameData call stores
         // both.
         MainGame.gameRegistry.addProp(this.owner.cardResults[0][0], this.owner.cardResults[0][1]);
         MainGame.gameRegistry.spendDiamonds(cost);
         MainGame.gameRegistry.saveGameData();
         MainGame.carGameSession.onEvent("lattery1");
      }

   }
}
