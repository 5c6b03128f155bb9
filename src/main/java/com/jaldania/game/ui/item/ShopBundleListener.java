/*
 * Holds its ShopBundleItem when handed to paymentService.pay; it declares no methods of its own.
 */
package com.jaldania.game.ui.item;

import com.jaldania.game.pay.PayRequest;

class ShopBundleListener implements PayRequest
{
	final ShopBundleItem owner;

	ShopBundleListener(ShopBundleItem bundleItem) {
		owner = bundleItem;
	}
}
