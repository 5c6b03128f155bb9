/*
 * Receives the purchase result started by GiftBagDialog2.onBuyClicked. On success it plays sound
 * 19, grants the bundle for the current GameSave.giftLevel and hides the dialog.
 */
package com.jaldania.game.ui.dialog;

import com.jaldania.game.GameSave;
import com.jaldania.game.MainGame;
import com.jaldania.game.pay.BuyResultListener;

class GiftBagBuyCallback implements BuyResultListener {
	final GiftBagDialog2 owner;

	GiftBagBuyCallback(GiftBagDialog2 owner) {
		this.owner = owner;
	}

	@Override
	public void onBuyResult(int consumeRet, boolean success) {
		if (success) {
			MainGame.timerManager.playSound(19);
			MainGame.configData.grantBundle(GameSave.giftLevel);
			owner.hide();
		}
		// Runs on both outcomes, so the waiting indicator shown by onBuyClicked is always
		// dismissed.
		MainGame.screenManager.hideWaiting();
	}
}
