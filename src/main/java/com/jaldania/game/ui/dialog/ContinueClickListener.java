/*
 * Resumes the race from the pause menu through PauseDialog.resumeRace, which calls resetGame and
 * removes the dialog.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ContinueClickListener extends ClickListener {
   final PauseDialog owner;

   ContinueClickListener(PauseDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      this.owner.resumeRace();
   }
}
