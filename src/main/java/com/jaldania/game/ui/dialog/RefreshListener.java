/*
 * Forwards a click to LotteryDialog.showButtons and leaves any visible change to the dialog.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RefreshListener extends ClickListener {
   final LotteryDialog owner;

   RefreshListener(LotteryDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      this.owner.showButtons();
   }
}
