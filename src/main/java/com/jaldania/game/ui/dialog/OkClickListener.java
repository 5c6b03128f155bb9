/*
 * Confirms a MessageDialog. confirmed is set before hide, so CallbackHideAction, which runs after
 * the shrink, sees it and fires the callback.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class OkClickListener extends ClickListener {
   final MessageDialog owner;

   OkClickListener(MessageDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      this.owner.confirmed = true;
      this.owner.hide();
   }
}
