package com.jaldania.game.ui.dialog;

import com.jaldania.game.ui.listener.NavigationListener;

class ExitCallback implements NavigationListener {
   final PauseDialog owner;

   ExitCallback(PauseDialog dialog) {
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
