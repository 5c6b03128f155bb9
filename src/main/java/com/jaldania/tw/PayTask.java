/*
 * Starts one purchase on the UI thread. It maps the game's item index to an SDK product id, makes
 * a random order number, and hands both to TwOfflineSDK.pay.
 */
package com.jaldania.tw;

import com.jaldania.game.pay.BuyResultListener;
import com.qualatec.twOfflineSdk.TwOfflineSDK;

import java.util.UUID;

class PayTask implements Runnable {

	final TwSdkPlatform owner;
	private final int productIndex;
	private final BuyResultListener payListener;

	PayTask(TwSdkPlatform owner, int productIndex, BuyResultListener payListener2) {
		this.owner = owner;
		this.productIndex = productIndex;
		payListener = payListener2;

	}

	@Override
	public void run() {
		try {
			// An index outside the 25 entries of productIds throws here, and the catch reports it
			// as a failed purchase.
			String productId = TwSdkPlatform.productIds[productIndex];
			// The order number is the first 17 characters of a random UUID; for example,
			// 123e4567-e89b-12d3-a456-426614174000 gives 123e4567-e89b-12d.
			String orderNumber = UUID.randomUUID().toString().substring(0, 17);
			System.out.println("orderNumber is " + orderNumber);
			TwOfflineSDK.pay(productId, orderNumber, owner.activity, new PayCallback2(this, payListener));
		} catch (Exception e) {
			payListener.onBuyResult(productIndex, false);
		}

	}
}
