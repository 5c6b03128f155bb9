/*
 * Confirmation handler for giving up a race: onBack reports the level as failed, calls startGame
 * and removes the pause dialog, while onNext does nothing.
 */
package com.jaldania.game.ui.dialog;

import com.jaldania.game.MainGame;
import com.jaldania.game.ui.listener.NavigationListener;

class GiveUpCallback implements NavigationListener {
   final PauseDialog owner;

   GiveUpCallback(PauseDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public void onBack() {
      MainGame.carGameSession.failLevel("level_" + MainGame.gameRegistry.getStageIndex());
      MainGame.gameSettings.startGame();
      this.owner.removeItem();
   }

   @Override
   public void onNext() {
   }
}
