/*
 * Confirmation handler for restarting: onBack runs PauseDialog.resetLevel, and onNext does
 * nothing.
 */
package com.jaldania.game.ui.dialog;

import com.jaldania.game.ui.listener.NavigationListener;

class RestartCallback implements NavigationListener {
   final PauseDialog owner;

   RestartCallback(PauseDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public void onBack() {
      this.owner.resetLevel();
   }

   @Override
   public void onNext() {
   }
}
