/*
 * Forwards a click on a bundle's buy button to ShopBundleItem.buy(), which starts the payment
 * request.
 */
package com.jaldania.game.ui.item;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BuyClickListener extends ClickListener
{
	final ShopBundleItem owner;

	BuyClickListener(ShopBundleItem bundleItem) {
		owner = bundleItem;
	}

	@Override
	public void clicked(InputEvent event, float x, float y)
	{
		owner.buy();
	}
}
