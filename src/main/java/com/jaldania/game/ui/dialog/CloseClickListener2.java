/*
 * Closes a MessageDialog at once, with no shrink animation. It never sets confirmed, so the stored
 * callback does not run on this path.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseClickListener2 extends ClickListener {
   final MessageDialog owner;

   CloseClickListener2(MessageDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      this.owner.removeItem();
   }
}
