package com.jaldania.game.ui.screen;

import com.jaldania.game.GameContext;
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
      GameContext.timerManager.trigger(19);
      GameContext.gameRegistry.addPaidAmount(itemIndex);
      GameContext.gameRegistry.unlock(screen.index, false, false);
      GameContext.gameRegistry.select(screen.index);
      GameContext.gameRegistry.refreshStats();
      GameContext.gameRegistry.save();
      screen.refresh(false);
    }
    GameContext.screenManager.hideWaiting();
  }
}
