/*
 * PayRequest that GiftBagDialog2.refreshGift hands to the payment service, holding its dialog.
 */
package com.jaldania.game.ui.dialog;

import com.jaldania.game.pay.PayRequest;

class GiftBagPayCallback implements PayRequest {
	final GiftBagDialog2 owner;

	GiftBagPayCallback(GiftBagDialog2 owner) {
		this.owner = owner;
	}
}
