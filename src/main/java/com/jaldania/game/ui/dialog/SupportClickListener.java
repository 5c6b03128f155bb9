/*
 * Opens the panel named "Kefu" from the promotion dialog and leaves the promotion dialog open.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class SupportClickListener extends ClickListener {
   final PromotionDialog owner;

   SupportClickListener(PromotionDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      MainGame.screenManager.openPanel("Kefu");
   }
}
