/*
 * Receives the payment result for a shop bundle. On success it plays an effect and grants the
 * owner's bundleId, and it always hides the waiting overlay that buy() showed.
 */
package com.jaldania.game.ui.item;

import com.jaldania.game.MainGame;
import com.jaldania.game.pay.BuyResultListener;

class BundlePayCallback implements BuyResultListener
{
	final ShopBundleItem owner;

	BundlePayCallback(ShopBundleItem bundleItem) {
		owner = bundleItem;
	}

	@Override
	public void onBuyResult(int code, boolean isSuccess)
	{
		if (isSuccess)
		{
			MainGame.timerManager.playEffect(19);
			MainGame.configData.grantBundle(owner.bundleId);
		}
		
		MainGame.screenManager.hideWaiting();
	}
}
