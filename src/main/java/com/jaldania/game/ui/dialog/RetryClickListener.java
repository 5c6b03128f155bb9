/*
 * Reports the current "level_" plus stage index as both failed and finished at click time. The
 * restart confirmation opens only afterwards, so both reports go out whatever the player then
 * chooses.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class RetryClickListener extends ClickListener {
   final PauseDialog owner;

   RetryClickListener(PauseDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      MainGame.carGameSession.failLevel("level_" + MainGame.gameRegistry.getStageIndex());
      MainGame.carGameSession.finishLevel("level_" + MainGame.gameRegistry.getStageIndex());
      this.owner.confirmRestart();
   }
}
