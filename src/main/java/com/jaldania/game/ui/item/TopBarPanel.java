/*
 * Bar of seven buttons plus a coin display, built from the "itm_topbar" layout. init looks up each
 * button and label, gives every button a SimpleButtonScript and expanded bounds, sets localized
 * texts, attaches one click listener per button, and shows the current diamond count. Most buttons
 * open a fixed named screen, while the back button shows the screen named by propName, which is
 * set through setPropName. The coin text is refreshed in init, again whenever gameRegistry calls
 * start on the registered TopBarCallback, and directly through refreshCoins.
 */
package com.jaldania.game.ui.item;

import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.utils.ImageUtils;
import com.jaldania.game.utils.TextFormat;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class TopBarPanel extends BaseDialog implements LookupTables {
    private CompositeItem upgradePropBtn;
    private CompositeItem chargeBtn;
    private CompositeItem addCoinBtn;
    private CompositeItem vipBtn;
    private CompositeItem signBtn;
    private CompositeItem lotteryBtn;
    private CompositeItem backBtn;
    private CompositeItem coinItem;

    private LabelItem propUpgradeText;
    private LabelItem vipText;
    private LabelItem lotteryText;
    private LabelItem signText;
    private LabelItem coinLabel;

    /**
     * Name of the screen the back button returns to. It is package-visible so BackClickListener
     * can read it.
     */
    String propName;
    /**
     * A single buffer shared by every refreshCoins call. TextFormat.formatSignedNumber writes into
     * it, and the label is then given the buffer itself.
     */
    private StringBuffer coinBuffer = new StringBuffer();

    public TopBarPanel() {
        loadUi("itm_topbar");
        // The callback keeps a reference to this panel, so each later start call updates this
        // panel's coin label.
        MainGame.gameRegistry.addListener(new TopBarCallback(this));
    }

    private void updateTexts() {
        this.propUpgradeText.setText(Strings.get(4));
        this.vipText.setText(Strings.get(153));
        this.lotteryText.setText(Strings.get(6));
        this.signText.setText(Strings.get(154));
    }

    private void bindListeners() {
        this.backBtn.addListener(new BackClickListener(this));
        this.upgradePropBtn.addListener(new UpgradePropClickListener(this));
        this.chargeBtn.addListener(new ChargeClickListener(this));
        this.addCoinBtn.addListener(new AddCoinClickListener(this));
        this.vipBtn.addListener(new VipClickListener(this));
        this.signBtn.addListener(new SignClickListener(this));
        this.lotteryBtn.addListener(new LotteryClickListener(this));
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void open() {
    }

    @Override
    public void dispose() {
    }

    public void setPropName(String name) {
        this.propName = name;
    }

    /**
     * Shows the diamond balance from gameRegistry. It needs init to have found coinLabel first.
     */
    public void refreshCoins() {
        TextFormat.formatSignedNumber(MainGame.gameRegistry.getDiamonds(), this.coinBuffer);
        this.coinLabel.setText(this.coinBuffer);
    }

    @Override
    public void init(CompositeItem composite) {
        this.upgradePropBtn = composite.getCompositeById("btn_propupgrade");
        this.chargeBtn = composite.getCompositeById("btn_charge");
        this.addCoinBtn = composite.getCompositeById("btn_addcoin");
        this.vipBtn = composite.getCompositeById("btn_vip");
        this.signBtn = composite.getCompositeById("btn_sign");
        this.lotteryBtn = composite.getCompositeById("btn_lattery");
        this.backBtn = composite.getCompositeById("btn_back");
        this.coinItem = composite.getCompositeById("coin");

        // Each text label sits inside its button composite under id "text", so the lookup goes
        // through the button rather than the root composite.
        LabelItem labelProp = this.upgradePropBtn.getLabelById("text");
        this.propUpgradeText = labelProp;
        LabelItem labelVip = this.vipBtn.getLabelById("text");
        this.vipText = labelVip;
        LabelItem labelLotto = this.lotteryBtn.getLabelById("text");
        this.lotteryText = labelLotto;
        LabelItem labelSign = this.signBtn.getLabelById("text");
        this.signText = labelSign;
        LabelItem labCoin = this.coinItem.getLabelById("lb_coin");
        this.coinLabel = labCoin;

        this.upgradePropBtn.addScript(new SimpleButtonScript());
        this.chargeBtn.addScript(new SimpleButtonScript());
        this.addCoinBtn.addScript(new SimpleButtonScript());
        this.vipBtn.addScript(new SimpleButtonScript());
        this.signBtn.addScript(new SimpleButtonScript());
        this.lotteryBtn.addScript(new SimpleButtonScript());
        this.backBtn.addScript(new SimpleButtonScript());

        ImageUtils.expandBounds(this.backBtn, 10, 10);
        ImageUtils.expandBounds(this.upgradePropBtn, 10, 10);
        ImageUtils.expandBounds(this.chargeBtn, 10, 10);
        ImageUtils.expandBounds(this.addCoinBtn, 10, 10);
        ImageUtils.expandBounds(this.vipBtn, 10, 10);
        ImageUtils.expandBounds(this.signBtn, 10, 10);
        ImageUtils.expandBounds(this.lotteryBtn, 10, 10);

        // Texts and listeners are set only after the lookups above, since both use the fields just
        // assigned.
        updateTexts();
        bindListeners();
        // renew re-applies the label's dataVO, so the font1 style is in place before the first
        // coin text is shown.
        this.coinLabel.dataVO.style = "font1";
        this.coinLabel.renew();
        refreshCoins();
    }
}
