/*
 * Final step of PromotionDialog.hide: after the shrink animation it removes the dialog and returns
 * true to finish.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class HideAction extends Action {
   final PromotionDialog owner;

   HideAction(PromotionDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public boolean act(float delta) {
      this.owner.removeItem();
      return true;
   }
}
