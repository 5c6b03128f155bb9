/*
 * Runs one shop entry that is bought either with real money or with in-game coins. init looks up
 * the child actors, sets the label fonts and attaches the buy click listener. configure must then
 * set the item id, type and labels, and setMultiplier sets the coin price scale. A click calls
 * buy. For real money it starts a platform payment whose result comes back through
 * BuyResultCallback. For coins it checks the diamond balance against the scaled gift-pack cost and
 * either sends the player to the charge screen or applies the purchase and shows the reward.
 */
package com.jaldania.game.ui.item;

import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.GameFlags;
import com.jaldania.game.GameSave;
import com.jaldania.game.data.Strings;
import com.jaldania.game.utils.TextFormat;

public class ShopItemScript implements IScript, LookupTables {

    private CompositeItem bgGroup;
    private CompositeItem promotionGroup;
    private CompositeItem byRmbGroup;
    private CompositeItem byCoinGroup;

    private ImageItem rmbIcon;
    private LabelItem rmbCountLabel;
    private LabelItem promoPriceLabel;

    private ImageItem coinIcon;
    private LabelItem coinCountLabel;
    private LabelItem coinPriceLabel;

    private LabelItem oldPriceLabel;
    private LabelItem coinLabel;
    private LabelItem nameLabel;

    private CompositeItem buyButton;
    /**
     * Coin price scale in percent: 100 is full price and 50 is half. It stays 0 until
     * setMultiplier is called, and buy then computes a cost of 0.
     */
    private int multiplier;

    /**
     * Package-visible because BuyResultCallback reads it to grant the pack.
     */
    int itemId;
    /**
     * 1 means real money; any other value is treated as coins.
     */
    private int itemType;
    private int itemAmout;

    @Override
    public void act(float delta) {

    }

    @Override
    public void dispose() {

    }

    @Override
    public void init(CompositeItem item) {
        bgGroup = item.getCompositeById("bg");

        promotionGroup = item.getCompositeById("promotion");
        byRmbGroup = item.getCompositeById("byrmb");
        byCoinGroup = item.getCompositeById("bycoin");

        rmbIcon = byRmbGroup.getImageById("icon");
        rmbCountLabel = byRmbGroup.getLabelById("lb_count");

        coinIcon = byCoinGroup.getImageById("icon");
        coinCountLabel = byCoinGroup.getLabelById("lb_count");
        coinPriceLabel = byCoinGroup.getLabelById("lb_price");

        promoPriceLabel = promotionGroup.getLabelById("lb_price");
        oldPriceLabel = promotionGroup.getLabelById("lb_price_old");
        coinLabel = promotionGroup.getLabelById("lb_coin");

        nameLabel = item.getLabelById("lb_name");

        buyButton = item.getCompositeById("btn_buy");
        // The name label is optional. Its visibility follows GameFlags.savedSoundOn.
        if (nameLabel != null) {
            nameLabel.setVisible(GameFlags.savedSoundOn);
        }

        // bind click listener
        buyButton.addScript(new SimpleButtonScript());
        bindBuy();

        // renew is needed after changing the style, so the label applies the new font.
        rmbCountLabel.dataVO.style = "font3";
        rmbCountLabel.renew();
        coinCountLabel.dataVO.style = "font3";
        coinCountLabel.renew();
        coinLabel.dataVO.style = "font2";
        coinLabel.renew();
        coinPriceLabel.dataVO.style = "font0";
        coinPriceLabel.renew();
    }

    private void refreshPromotion() {
        // Payment product ids are offset by 10 from item ids, so item 3 is priced as product 13.
        String rmb = MainGame.paymentService.getPrice(itemId + 10);
        String format = TextFormat.doubleNumbers(rmb);
        promoPriceLabel.setText(Strings.format(152, MainGame.paymentService.getPrice(itemId + 10)));
        oldPriceLabel.setText(Strings.format(151, format));
    }

    private void bindBuy() {
        buyButton.addListener(new BuyClickListener3(this));
    }

    /**
     * Requires init and configure to have run first.
     */
    final void buy() {
        if (itemType == 1) { // by real money
            MainGame.screenManager.showLoading();
            // Loading stays on screen until BuyResultCallback hides it.
            MainGame.paymentService.requestPay(itemId + 10, "", new BuyResultCallback(this));
        } else {// by coin
            // Row itemId of the gift-pack table: element 0 is the base cost, and elements 2 and 3
            // are passed on as loop and step.
            int[] itemData = MainGame.configData.getGiftPacks()[itemId];
            int cost = itemData[0];
            int loop = itemData[2];
            int step = itemData[3];

            int coin = MainGame.gameRegistry.getDiamonds();
            // Example: a base cost of 200 with multiplier 50 gives 100.
            cost = cost * multiplier / 100;

            if (coin < cost) { // money not enough
                MainGame.screenManager.showToast(Strings.get(20));
                // Sets the tab index that the Charge screen opens on, before switching to it.
                GameSave.pendingTab = 3;
                MainGame.screenManager.showScreen("Charge");
            } else { // enough
                // Saves right after the cost is applied, and only then shows the reward for the
                // same loop and step.
                MainGame.gameRegistry.addProgress(loop, step, cost);
                MainGame.gameRegistry.saveGameData();
                MainGame.screenManager.showRewards(new int[][]{{loop, step}});
            }
        }

    }

    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
        if (itemType == 0) {
            // Uses amount, not the table cost, for display: an amount of 300 with multiplier 50
            // shows "g150".
            coinPriceLabel.setText("g" + itemAmout * this.multiplier / 100);
        }
    }

    /**
     * release is shown as the old price and diamond as the coin bonus. A nameId of -1 clears the
     * name.
     */
    public void configure(int itemId, int amount, int release, int imageId, int reward, int diamond, int itemType, int nameId) {
        this.itemId = itemId;
        this.itemType = itemType;
        this.itemAmout = amount;
        if (nameLabel != null) {
            nameLabel.setText(nameId == -1 ? "" : Strings.get(nameId));
        }

        if (itemType == 1) { // by real money
            rmbCountLabel.setText("x " + reward);
            rmbIcon.setDrawable(MainGame.screenManager.getDrawable(MainGame.configData.getPropName(imageId)));
            promoPriceLabel.setText(Strings.format(152, amount));
            oldPriceLabel.setText(Strings.format(151, release));
            coinLabel.setText(String.valueOf(diamond));
            promotionGroup.setVisible(true);
            byRmbGroup.setVisible(true);
            byCoinGroup.setVisible(false);
        } else { // by coins
            coinCountLabel.setText("x " + reward);
            coinIcon.setDrawable(MainGame.screenManager.getDrawable(MainGame.configData.getPropName(imageId)));
            coinPriceLabel.setText("g" + amount);
            promotionGroup.setVisible(false);
            byRmbGroup.setVisible(false);
            byCoinGroup.setVisible(true);
        }

        // When the platform supports payments, the prices set above are replaced with the
        // platform's formatted prices.
        if (itemType == 1 && MainGame.paymentService.isSupported()) {
            refreshPromotion();
            MainGame.paymentService.pay(new ShopItemCallback(this));
        }

    }
}
