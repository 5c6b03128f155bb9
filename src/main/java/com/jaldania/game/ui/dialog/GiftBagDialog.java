/*
 * Shows the starter gift bag offer and buys it. refreshItems fills the description, four item
 * counts and a coin amount from configData.getFreshGift. buy shows the loading overlay and starts
 * payment for product index 1, and GiftBagPayListener then grants the gift, closes the dialog and
 * hides the overlay. The close button shrinks the panel and then removes the item through
 * GiftBagCloseAction, and the service button opens the Kefu screen.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.utils.ImageUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

/**
 * 新手礼包
 */
public class GiftBagDialog extends BaseDialog implements LookupTables {
    private CompositeItem main;
    private CompositeItem items;
    private CompositeItem coinGroup;
    private CompositeItem closeButton;
    private CompositeItem buyButton;
    private LabelItem coinLabel;
    private LabelItem descLabel;

    private LabelItem missileCount;
    private LabelItem shieldCount;
    private LabelItem nitroCount;
    private LabelItem speedCount;

    private CompositeItem serviceGroup;
    private CompositeItem serviceButton;

    public GiftBagDialog() {
        loadUi("dlg_freshgiftbag");
    }

    private void initState() {
    }

    /**
     * The array must hold at least six values: [0] is the count for the description, [1] to [4]
     * are the missile, shield, nitro and speed counts, and [5] is the coins. For {3,2,2,1,1,500},
     * the missile label shows x2 and the coin label shows 500.
     */
    private void refreshItems() {
        int[] config = MainGame.configData.getFreshGift();

        int count = config[0];
        descLabel.setText(Strings.format(152, count));

        int missileCnt = config[1];
        int shieldCnt = config[2];
        int nitroCnt = config[3];
        int speedCnt = config[4];

        missileCount.setText("x" + missileCnt);
        shieldCount.setText("x" + shieldCnt);
        nitroCount.setText("x" + nitroCnt);
        speedCount.setText("x" + speedCnt);

        int coinCnt = config[5];
        coinLabel.setText(String.valueOf(coinCnt));
    }

    private void bindListeners() {
        closeButton.addListener(new GiftBagCloseListener(this));

        buyButton.addListener(new GiftBagBuyListener(this));

        serviceButton.addListener(new GiftBagServiceListener(this));
    }

    /**
     * The overlay stays up until GiftBagPayListener hides it, which it does on success and failure
     * alike.
     */
    final void buy() {
        MainGame.screenManager.showLoading();
        MainGame.paymentService.requestPay(1, "", new GiftBagPayListener(this));
    }

    @Override
    public void init(CompositeItem item) {
        main = item.getCompositeById("main");
        items = main.getCompositeById("items");
        coinGroup = main.getCompositeById("coin");
        closeButton = main.getCompositeById("btn_close");
        buyButton = main.getCompositeById("btn_buy");

        descLabel = main.getLabelById("lb_desc");
        coinLabel = coinGroup.getLabelById("lb_coin");

        missileCount = items.getLabelById("lb_count_missile");
        shieldCount = items.getLabelById("lb_count_shield");
        nitroCount = items.getLabelById("lb_count_nitro");
        speedCount = items.getLabelById("lb_count_speed");

        serviceGroup = main.getCompositeById("kefu");
        serviceButton = serviceGroup.getCompositeById("btn_kefu");

        closeButton.addScript(new SimpleButtonScript());
        buyButton.addScript(new SimpleButtonScript());
        serviceButton.addScript(new SimpleButtonScript());

        ImageUtils.expandBounds(closeButton, 10, 10);
        ImageUtils.expandBounds(buyButton, 10, 10);

        initState();

        bindListeners();

        // Each label's style is changed in its dataVO and renew is called after each change to
        // apply it. refreshItems runs after this restyling.
        coinLabel.dataVO.style = "font2";
        coinLabel.renew();

        missileCount.dataVO.style = "font3";
        missileCount.renew();
        shieldCount.dataVO.style = "font3";
        shieldCount.renew();
        nitroCount.dataVO.style = "font3";
        nitroCount.renew();
        speedCount.dataVO.style = "font3";
        speedCount.renew();

        refreshItems();
    }

    @Override
    public void act(float delta) {
    }

    private void onOpened() {
    }

    @Override
    public void open() {
        // Clearing stops an unfinished close, and the center origin makes the 0 to 1 scale over
        // 0.2s grow from the middle.
        main.clearActions();
        main.setOrigin(Align.center);
        main.setScale(0.0f);
        main.addAction(Actions.scaleTo(1f, 1f, 0.2f, Interpolation.sineOut));

        MainGame.timerManager.playSound(15);

        onOpened();
    }

    public void close() {
        // The sequence runs GiftBagCloseAction only after the 0.1s shrink completes.
        main.addAction(Actions.sequence(Actions.scaleTo(0f, 0f, 0.1f), new GiftBagCloseAction(this)));

        MainGame.timerManager.playSound(7);
    }

    @Override
    public void dispose() {

    }
}
