/*
 * Moves the lottery dialog to the next level, redeals the cards and plays effect 17. Past the last
 * level it wraps: with 5 levels, 4 becomes 5, which exceeds 4 and resets to 0.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class NextItemListener extends ClickListener {
   final LotteryDialog owner;

   NextItemListener(LotteryDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      this.owner.level += 1;
      if (this.owner.level > MainGame.gameData.getLevelCount() - 1) {
         this.owner.level = 0;
      }

      this.owner.dealCards(true);
      MainGame.timerManager.playEffect(17);
   }
}
