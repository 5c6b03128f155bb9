/*
 * Final step of MessageDialog.hide, run after the panel shrinks: it fires the stored callback only
 * when OK was pressed, then removes the dialog.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class CallbackHideAction extends Action {
   final MessageDialog owner;

   CallbackHideAction(MessageDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public boolean act(float delta) {
      if (this.owner.confirmed && this.owner.callback != null) {
         this.owner.callback.onClick();
         // Nulled so the callback fires at most once; returning true ends the action.
         this.owner.callback = null;
      }

      this.owner.removeItem();
      return true;
   }
}
