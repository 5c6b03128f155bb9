/*
 * Closes the promotion dialog with its shrink animation through PromotionDialog.hide, and
 * HideAction removes it once the animation ends.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class DismissClickListener extends ClickListener {
   final PromotionDialog owner;

   DismissClickListener(PromotionDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      this.owner.hide();
   }
}
