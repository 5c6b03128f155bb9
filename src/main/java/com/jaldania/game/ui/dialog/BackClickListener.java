/*
 * Handles the pause menu's back button by asking the owning PauseDialog for its give-up
 * confirmation rather than quitting at once.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BackClickListener extends ClickListener {
   final PauseDialog owner;

   BackClickListener(PauseDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      this.owner.confirmGiveUp();
   }
}
