/*
 * Shop entry for a paid bundle. setData stores the id and fills the name image, gold, price and
 * four item counts. buy() shows the waiting overlay and requests payment for product bundleId + 2,
 * with BundlePayCallback taking the result. When the payment service can pay, its price string
 * replaces the local "y<price>.00" text and pay() is called with a ShopBundleListener. init must
 * run before setData.
 */
package com.jaldania.game.ui.item;

import com.badlogic.gdx.graphics.Color;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class ShopBundleItem implements LookupTables, IScript
{
	private CompositeItem bg, itemsGroup, buyButton;
	private LabelItem coinLabel, priceLabel;
	private LabelItem missileLabel, shieldLabel, nitroLabel, speedLabel;
	private ImageItem nameImage;
	
	/**
	 * Package-private so BundlePayCallback can read it when granting the bundle.
	 */
	int bundleId;
	
	private void addBuyListener()
	{
		buyButton.addListener(new BuyClickListener(this));
	}

	final void buy() {
		MainGame.screenManager.showWaiting();
		// Product codes are bundleId + 2, so bundle 1 requests 3. refreshPrice uses the same
		// offset, so both must change together.
		MainGame.paymentService.requestPay(bundleId + 2, "", new BundlePayCallback(this));
	}
	
	public void refreshPrice()
	{
		priceLabel.setText(MainGame.paymentService.getPrice(bundleId + 2));
	}
	
	public void setData(int id, String name, int price, int missile, int shield, int nitro, int speed, int gold) {
		bundleId = id;
		nameImage.setDrawable(MainGame.screenManager.getDrawable(name));
		coinLabel.setText(String.valueOf(gold));
		// Local fallback text: price 6 shows "y6.00". It is replaced below when the service can
		// pay.
		priceLabel.setText("y" + price + ".00");
		missileLabel.setText(String.valueOf(missile));
		shieldLabel.setText(String.valueOf(shield));
		nitroLabel.setText(String.valueOf(nitro));
		speedLabel.setText(String.valueOf(speed));
		if (MainGame.paymentService.canPay()) {
			refreshPrice();
			MainGame.paymentService.pay(new ShopBundleListener(this));
		}
	}
	
	@Override
	public void act(float delta)
	{
		
	}

	@Override
	public void dispose()
	{
		
	}

	@Override
	public void init(CompositeItem ui)
	{
		bg = ui.getCompositeById("bg");
		itemsGroup = ui.getCompositeById("items");
		buyButton = ui.getCompositeById("btn_buy");
		
		coinLabel = (LabelItem) ui.getLabelById("lb_coin");
		priceLabel = (LabelItem) ui.getLabelById("lb_price");
		nameImage = bg.getImageById("name");
		missileLabel = (LabelItem) itemsGroup.getLabelById("lb_count_missile");
		shieldLabel = (LabelItem) itemsGroup.getLabelById("lb_count_shield");
		nitroLabel = (LabelItem) itemsGroup.getLabelById("lb_count_nitro");
		speedLabel = (LabelItem) itemsGroup.getLabelById("lb_count_speed");
		
		buyButton.addScript(new SimpleButtonScript());
		addBuyListener();
		
		coinLabel.dataVO.style = "font2";
		coinLabel.renew();
		missileLabel.dataVO.style = "font3";
		missileLabel.renew();
		shieldLabel.dataVO.style = "font3";
		shieldLabel.renew();
		nitroLabel.dataVO.style = "font3";
		nitroLabel.renew();
		speedLabel.dataVO.style = "font3";
		speedLabel.renew();
		
		// Colors the price orange (1, 0.7, 0) when payment is available; otherwise it switches to
		// the font0 style.
		if (MainGame.paymentService.canPay()) {
			priceLabel.setColor(new Color(1f, 0.7f, 0f, 1.0f));
		} else {
			priceLabel.dataVO.style = "font0";
			priceLabel.renew();
		}
	}
}
