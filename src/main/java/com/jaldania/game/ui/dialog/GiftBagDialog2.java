/*
 * Shows the prop bundle offer for the current GameSave.giftLevel. open pops the root in and calls
 * refreshGift. refreshGift reads that bundle's row from the config data and writes the name image,
 * prices, coin amount and four item counts into the labels found by init. When the payment service
 * can pay, the prices are replaced by the service's own. The buy button leads to onBuyClicked,
 * which shows a waiting indicator and requests payment. GiftBagBuyCallback then grants the bundle,
 * hides the dialog and clears the indicator. hide shrinks the root, then GiftBagHideAction removes
 * it.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.jaldania.game.GameSave;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.utils.ImageUtils;
import com.jaldania.game.utils.TextFormat;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

/**
 * 道具礼包弹窗
 */
public class GiftBagDialog2 extends BaseDialog implements LookupTables {

	/**
	 * Index of the bundle on display. Payment product ids are this index plus 2.
	 */
	private int type;
	private CompositeItem root;
	private CompositeItem background;
	private ImageItem texture;
	private CompositeItem itemsGroup;
	private CompositeItem pricePanel;
	private CompositeItem coinPanel;
	private CompositeItem closeButton;
	private CompositeItem buyButton;
	private ImageItem nameImage;
	private LabelItem priceLabel;
	private LabelItem oldPriceLabel;
	private LabelItem coinLabel;
	private LabelItem missileCountLabel;
	private LabelItem shieldCountLabel;
	private LabelItem nitroCountLabel;
	private LabelItem speedCountLabel;
	private CompositeItem supportPanel;
	private CompositeItem supportButton;

	public GiftBagDialog2() {
		loadUi("dlg_propsgiftbag");
	}

	/**
	 * type picks both the name image and the bundle row. Only 0 and 1 have an image name here, so
	 * any other value throws ArrayIndexOutOfBoundsException.
	 */
	private void refreshGift(int type) {
		this.type=type;
		String[] names = new String[] { "hhdjlb", "czdjlb" };
		// Row layout as read below: index 0 is the price, 1 to 4 are the missile, shield, nitro
		// and speed counts, 5 is the coin amount and 6 is the old price.
		int[] confs = MainGame.configData.getBundles()[type];
		this.nameImage.setDrawable(MainGame.screenManager.getDrawable(names[type]));
		priceLabel.setText(Strings.getString(152, confs[0]));
		oldPriceLabel.setText(Strings.getString(151, confs[6]));
		coinLabel.setText(String.valueOf(confs[5]));
		missileCountLabel.setText(String.valueOf(confs[1]));
		shieldCountLabel.setText(String.valueOf(confs[2]));
		nitroCountLabel.setText(String.valueOf(confs[3]));
		speedCountLabel.setText(String.valueOf(confs[4]));
		// The config prices are shown first. When payment is available, they are overwritten with
		// the service's prices for product 2 + type, and a GiftBagPayCallback for this dialog is
		// passed to pay.
		if(MainGame.paymentService.canPay()){
			refreshPriceLabels();
			MainGame.paymentService.pay(new GiftBagPayCallback(this));
		}
	}

	private void initExtras() {
		
	}

	/**
	 * Bundle product ids are offset by 2, so type 0 reads price 2 and type 1 reads price 3. The
	 * old-price label gets the price formatted by TextFormat.doubleNumbers; the current-price
	 * label gets the raw value.
	 */
	private void refreshPriceLabels() {
		String dp = TextFormat.doubleNumbers(MainGame.paymentService.getPrice(2+this.type));
		this.priceLabel.setText(Strings.getString(152, MainGame.paymentService.getPrice(2+ this.type)));
		this.oldPriceLabel.setText(Strings.getString(151, dp));
	}

	private void bindButtons() {
		this.closeButton.addListener(new GiftBagCloseListener2(this));
		this.buyButton.addListener(new GiftBagBuyListener2(this));
		this.supportButton.addListener(new CustomerServiceListener(this));
	}

	/**
	 * The product is chosen from GameSave.giftLevel, not from the stored type. Each open sets type
	 * from giftLevel, so the two agree unless giftLevel has changed since.
	 */
	final void onBuyClicked() {
		MainGame.screenManager.showWaiting();
		MainGame.paymentService.requestPay(2+GameSave.giftLevel, "", new GiftBagBuyCallback(this));
	}

	private void refreshCurrentGift() {
		refreshGift(GameSave.giftLevel);
	}

	@Override
	public void act(float delta) {
		
	}

	@Override
	public void open() {
		// Clearing actions first keeps a pending hide sequence from removing the dialog after it
		// reopens.
		this.root.clearActions();
		this.root.setOrigin(Align.center);
		this.root.setScale(0);
		this.root.addAction(Actions.scaleTo(1,1,0.2f,Interpolation.sineOut));

		MainGame.timerManager.playSound(15);
		// Runs on every open, so the current gift level and prices are read again each time.
		refreshCurrentGift();
	}

	public void hide() {
		// The removal step waits for the 0.1 s shrink, because a sequence runs its actions one
		// after another.
		this.root.addAction(Actions.sequence(Actions.scaleTo(0,0,0.1f), new GiftBagHideAction(this)));
		MainGame.timerManager.playSound(7);
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void init(CompositeItem component) {
		// Every widget hangs under main. The price labels sit in the price panel, the coin label
		// in the coin panel and the four counts in the items group.
		this.root = component.getCompositeById("main");
		this.background = root.getCompositeById("bg");
		this.itemsGroup = root.getCompositeById("items");
		this.pricePanel = root.getCompositeById("price");
		this.coinPanel = root.getCompositeById("coin");
		this.texture = background.getImageById("texture");
		this.closeButton = root.getCompositeById("btn_close");
		this.buyButton = root.getCompositeById("btn_buy");
		this.nameImage = root.getImageById("name");
		this.priceLabel = pricePanel.getLabelById("lb_price");
		this.oldPriceLabel = pricePanel.getLabelById("lb_price_old");
		this.coinLabel = coinPanel.getLabelById("lb_coin");
		this.missileCountLabel = itemsGroup.getLabelById("lb_count_missile");
		this.shieldCountLabel = itemsGroup.getLabelById("lb_count_shield");
		this.nitroCountLabel = itemsGroup.getLabelById("lb_count_nitro");
		this.speedCountLabel = itemsGroup.getLabelById("lb_count_speed");
		this.supportPanel = root.getCompositeById("kefu");
		this.supportButton = supportPanel.getCompositeById("btn_kefu");
		
		//每个按钮都要有脚本
		this.closeButton.addScript(new SimpleButtonScript());
		this.buyButton.addScript(new SimpleButtonScript());
		this.supportButton.addScript(new SimpleButtonScript());
		//扩大按钮点击范围
		ImageUtils.expandBounds(this.closeButton, 10,10);
		ImageUtils.expandBounds(this.buyButton, 10,10);

		this.initExtras();
		this.bindButtons();
		
		// Each style assignment is followed by renew, so the label is rebuilt with the new font
		// style.
		this.coinLabel.dataVO.style="font2";
		this.coinLabel.renew();
		this.missileCountLabel.dataVO.style="font3";
		this.missileCountLabel.renew();
		this.shieldCountLabel.dataVO.style="font3";
		this.shieldCountLabel.renew();
		
		this.nitroCountLabel.dataVO.style="font3";
		this.nitroCountLabel.renew();
		this.speedCountLabel.dataVO.style="font3";
		this.speedCountLabel.renew();
	}
}
