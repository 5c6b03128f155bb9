/*
 * Opens the "Setting" panel from the pause menu without removing the PauseDialog.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class SettingClickListener extends ClickListener {
   final PauseDialog owner;

   SettingClickListener(PauseDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      MainGame.screenManager.openPanel("Setting");
   }
}
