/*
 * Shop entry for a car bundle, bound to one row of getCarSpecs by index. bind sets the car icon
 * and fills local prices and four item counts. refresh shows the owned mark or the price and buy
 * button, and swaps in the service's prices when payment is available. buy() shows the waiting
 * overlay and requests product index + 14, with PurchaseCallback taking the result. init must run
 * before bind, refresh or buy.
 */
package com.jaldania.game.ui.item;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;
import com.jaldania.game.utils.TextFormat;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class ShopCarItem implements LookupTables, IScript
{
	private CompositeItem itemsGroup;
	/**
	 * Package-private, so other classes in this package can reach them.
	 */
	CompositeItem priceGroup, buyButton;
	private ImageItem carImage;
	ImageItem gotImage;
	private LabelItem giftIdLabel, oldPriceLabel, priceLabel;
	private LabelItem missileCount, shieldCount, nitroCount, speedCount;
	int index;
	
	private void addBuyListener()
	{
		buyButton.addListener(new PanelClickListener(this));
	}

	final void buy() {
		MainGame.screenManager.showWaiting();
		
		// 开启支付
		MainGame.paymentService.requestPay(index + 14, "", new PurchaseCallback(this));
	}

	public void refresh()
	{
		// Column 0 is the car id. It is cast to byte for containsItem, so values outside -128..127
		// wrap.
		final int carId = MainGame.playerData.getCarSpecs()[index][0];
		// An owned car shows the owned mark and hides the price and buy button; otherwise the
		// reverse.
		if (MainGame.gameRegistry.containsItem((byte) carId)) {
			gotImage.setVisible(true);
			priceGroup.setVisible(false);
			buyButton.setVisible(false);
		} else {
			gotImage.setVisible(false);
			priceGroup.setVisible(true);
			buyButton.setVisible(true);
		}
		
		final int[] row = MainGame.playerData.getCarSpecs()[index];
		// With the service available, the price is the service string, and the old price is that
		// string passed through TextFormat.doubleNumbers.
		if (MainGame.paymentService.canPay()) {
			String priceForStr = MainGame.paymentService.getPrice(index + 14);
			priceLabel.setText(Strings.getString(152, priceForStr));
			String strOldPrice = TextFormat.doubleNumbers(priceForStr);
			oldPriceLabel.setText(Strings.getString(151, strOldPrice));
		} else {
			// Without the service, columns 5 and 6 give the price and old price.
			priceLabel.setText(Strings.getString(152, row[5]));
			oldPriceLabel.setText(Strings.getString(151, row[6]));
		}
	}

	public void bind(int index) {
		this.index = index;

		// As used here, columns 1 to 4 are the four item counts, 5 the price and 6 the old price.
		int[] row = MainGame.playerData.getCarSpecs()[index];
		
		final int carId = row[0];
		// getStat5 maps the car id to the index into carIcons.
		final int carIndex = MainGame.profileData.getStat5(carId);

		TextureRegionDrawable drawable = MainGame.screenManager.carIcons[carIndex];
		
		carImage.setDrawable(drawable);

		// bind only writes local prices and does not call refresh, so the owned state and service
		// prices need a separate refresh() call.
		oldPriceLabel.setText(Strings.getString(151, row[6]));
		priceLabel.setText(Strings.getString(152, row[5]));
		missileCount.setText(String.valueOf(row[1]));
		shieldCount.setText(String.valueOf(row[2]));
		nitroCount.setText(String.valueOf(row[3]));
		speedCount.setText(String.valueOf(row[4]));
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
		itemsGroup = ui.getCompositeById("items");
		priceGroup = ui.getCompositeById("price");
		buyButton = ui.getCompositeById("btn_buy");
		
		carImage = ui.getImageById("car");
		gotImage = ui.getImageById("hasgot");
		giftIdLabel = ui.getLabelById("lb_libaoid");
		oldPriceLabel = priceGroup.getLabelById("lb_price_old");
		priceLabel = priceGroup.getLabelById("lb_price");
		
		missileCount = (LabelItem) itemsGroup.getLabelById("lb_count_missile");
		shieldCount = (LabelItem) itemsGroup.getLabelById("lb_count_shield");
		nitroCount = (LabelItem) itemsGroup.getLabelById("lb_count_nitro");
		speedCount = (LabelItem) itemsGroup.getLabelById("lb_count_speed");
		
		buyButton.addScript(new SimpleButtonScript());
		addBuyListener();
		
		missileCount.dataVO.style = "font3";
		missileCount.renew();
		shieldCount.dataVO.style = "font3";
		shieldCount.renew();
		nitroCount.dataVO.style = "font3";
		nitroCount.renew();
		speedCount.dataVO.style = "font3";
		speedCount.renew();
		
		// Checked for null because a layout may lack this label; the other lookups are not
		// checked.
		if (giftIdLabel != null) {
			giftIdLabel.dataVO.style = "font2";
			giftIdLabel.renew();
		}
	}

}
