/*
 * Completes a paid unlock started by GarageScreen.purchase. On success it credits gold, grants the
 * entry, saves and redraws. In every case it hides the waiting overlay that purchase showed.
 */
package com.jaldania.game.ui.screen;

import com.jaldania.game.MainGame;
import com.jaldania.game.pay.BuyResultListener;

class PurchaseCallback2 implements BuyResultListener {

  final GarageScreen screen;
  private final int itemIndex;

  PurchaseCallback2(GarageScreen screen, int i) {
    this.screen = screen;
    itemIndex = i;
  }

  @Override
  public void onBuyResult(int result, boolean success) {
    if (success) {
      MainGame.timerManager.trigger(19);
      MainGame.gameRegistry.addGold(itemIndex);
      // Uses screen.index as it stands when the result arrives.
      MainGame.gameRegistry.buyLeader(screen.index, false, false);
      MainGame.gameRegistry.setNewLoginFlag(screen.index);
      MainGame.gameRegistry.refreshDerivedState();
      MainGame.gameRegistry.saveGameData();
      screen.refresh(false);
    }
    MainGame.screenManager.hideWaiting();
  }
}
