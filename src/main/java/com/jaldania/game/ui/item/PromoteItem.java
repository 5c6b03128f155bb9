/*
 * One purchasable offer entry used with a ChargeDialog. init looks up its images, labels and buy
 * button and wires the button to BuyClickListener2. setData then fills in the coin amount, price
 * and optional bonus for one promote id, and stores the dialog that a buy click will call. When
 * the payment service reports it can pay, init tints the price label orange. In that case setData
 * also replaces the price with the service's own price text and passes a PromoteCallback to pay.
 */
package com.jaldania.game.ui.item;

import com.badlogic.gdx.graphics.Color;
import com.jaldania.game.GameFlags;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;
import com.jaldania.game.ui.dialog.ChargeDialog;
import com.jaldania.game.utils.ImageUtils;
import com.jaldania.game.utils.TextFormat;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.actor.SpriterActor;
import com.uwsoft.editor.renderer.script.IScript;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class PromoteItem implements LookupTables, IScript {
    private ImageItem bgImg;
    private SpriterActor iconActor;
    private ImageItem promoteImg;
    private ImageItem addonImg;
    private ImageItem giveImg;
    private ImageItem give2Img;
    private LabelItem coinLabel;
    private LabelItem priceLabel;
    private LabelItem addonLabel;
    private CompositeItem buyBtn;
    int promoteId;
    ChargeDialog dialog;

    /**
     * Price ids on the payment service are offset by 4 from promote ids, so promote 2 reads price
     * 6.
     */
    private void updatePrice() {
        this.priceLabel.setText(MainGame.paymentService.getPrice(this.promoteId + 4));
    }

    private void bindListeners() {
        this.buyBtn.addListener(new BuyClickListener2(this));
    }

    /**
     * price is given in hundredths: 600 becomes 6.0 before formatFixed2 and is prefixed with "y".
     * This must run after init, because it writes into the labels init looks up.
     */
    public void setData(int promote, int coins, int price, int addon, ChargeDialog dialog) {
        this.dialog = dialog;
        this.promoteId = promote;
        this.coinLabel.setText(String.valueOf(coins));
        this.priceLabel.setText("y" + TextFormat.formatFixed2(((float) price) / 100.0f));
        // The bonus label and its four decoration images appear together only when addon is
        // positive and GameFlags.savedVibrationOn is false. Otherwise all five are hidden.
        if (addon > 0 && !GameFlags.savedVibrationOn) {
            this.addonLabel.setText(Strings.get(113, Integer.valueOf(addon)));
            this.addonImg.setVisible(true);
            this.addonLabel.setVisible(true);
            this.promoteImg.setVisible(true);
            this.giveImg.setVisible(true);
            this.give2Img.setVisible(true);
        } else {
            this.addonImg.setVisible(false);
            this.addonLabel.setVisible(false);
            this.promoteImg.setVisible(false);
            this.giveImg.setVisible(false);
            this.give2Img.setVisible(false);
        }

        // This overwrites the locally formatted price set above with the service's price string.
        if (MainGame.paymentService.canPay()) {
            updatePrice();
            MainGame.paymentService.pay(new PromoteCallback(this));
        }
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void dispose() {
    }

    @Override
    public void init(CompositeItem composite) {
        this.bgImg = composite.getImageById("bg");
        this.iconActor = composite.getSpriterActorById("icon");
        this.promoteImg = composite.getImageById("promote");
        this.addonImg = composite.getImageById("addon");
        this.giveImg = composite.getImageById("give");
        this.give2Img = composite.getImageById("give2");
        this.coinLabel = composite.getLabelById("lb_coin");
        this.priceLabel = composite.getLabelById("lb_price");
        this.addonLabel = composite.getLabelById("lb_addon");
        this.buyBtn = composite.getCompositeById("btn_buy");
        this.buyBtn.addScript(new SimpleButtonScript());
        ImageUtils.expandBounds(this.buyBtn, 10, 10);
        // renew re-applies the label's dataVO, so the font2 style set just above takes effect.
        this.coinLabel.dataVO.style = "font2";
        this.coinLabel.renew();
        bindListeners();
        if (MainGame.paymentService.canPay()) {
            this.priceLabel.setColor(new Color(1.0f, 0.7f, 0.0f, 1.0f));
        } else {
            this.priceLabel.dataVO.style = "font0";
            this.priceLabel.renew();
        }
    }
}
