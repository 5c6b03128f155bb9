/*
 * Shows a seven-day sign-in reward board driven by the registry's streak count. init builds the
 * seven reward cells and wires the buttons, open animates the panel in, refresh redraws every
 * cell, and claimToday grants today's reward when the registry reports a new login day. refresh
 * assigns multiplier and selectedDay, which claimToday and SignPurchaseCallback read. buyVip
 * requests product index 0, whose price refreshLabels shows, and on success SignPurchaseCallback
 * grants the whole purchased week.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jaldania.game.GameFlags;
import com.jaldania.game.GameSave;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;
import com.jaldania.game.data.PropTable;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.ui.item.PowerupSlot;
import com.jaldania.game.utils.ImageUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class SignDialog extends BaseDialog implements LookupTables {

    private CompositeItem mainPanel;
    private CompositeItem buyButton;
    private CompositeItem closeButton;
    private ImageItem dailyImage;
    private LabelItem titleLabel;
    private LabelItem signDailyLabel;
    private ImageItem vipImage;
    private LabelItem vipLabel;
    private LabelItem getAllLabel;
    private LabelItem getAllVipLabel;

    /**
     * Parallel arrays of length 7 after init: index i holds day i's layout item and its
     * PowerupSlot script.
     */
    private CompositeItem[] dayItems;
    private PowerupSlot[] dayRewards;

    /**
     * Today's cell while a claim is pending, otherwise null; assigned by refresh and cleared by
     * claimToday and SignPurchaseCallback.
     */
    PowerupSlot selectedDay;

    private CompositeItem serviceGroup;
    private CompositeItem serviceButton;
    private ImageItem nvlangImage;

    /**
     * Scales reward counts; stays 1 until refresh reads the VIP prop, and SignPurchaseCallback
     * also reads it when granting the purchased week.
     */
    int multiplier = 1;

    public SignDialog() {
        loadUi("dlg_sign");
    }

    private void addListeners() {
        closeButton.addListener(new CloseButtonListener(this));
        buyButton.addListener(new BuyButtonListener(this));
        serviceButton.addListener(new ServiceListener(this));
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void open() {
        // Cancelling leftover actions stops a still-queued HideAfterScaleAction from removing the
        // dialog right after it reopens.
        mainPanel.clearActions();
        // Origin 1 is Align.center, so the panel grows from its middle.
        mainPanel.setOrigin(1);
        mainPanel.setScale(0);
        mainPanel.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.sineOut));
        // refresh must precede claimToday because it assigns selectedDay, which claimToday
        // dereferences.
        refresh();
        MainGame.timerManager.play(15);

        if (MainGame.gameRegistry.isNewLoginDay()) claimToday();
    }

    @Override
    public void dispose() {
    }

    public void close() {
        mainPanel.addAction(Actions.sequence(
            Actions.scaleTo(0, 0, 0.1f),
            new HideAfterScaleAction(this)
        ));
        MainGame.timerManager.play(7);
    }

    public void refresh() {
        // The buy button and price label stay visible unless payment is unavailable and review
        // mode is on at the same time.
        buyButton.setVisible(MainGame.paymentService.isAvailable() || !GameSave.reviewMode);
        getAllLabel.setVisible(MainGame.paymentService.isAvailable() || !GameSave.reviewMode);

        // Raw streak count, shown unwrapped in text entry 35 before being folded into a week
        // below.
        int today = MainGame.gameRegistry.getStreakDays();
        signDailyLabel.setText(Strings.get(35, today));

        refreshLabels();

        int vipLevel = MainGame.gameRegistry.getVipLevel();
        // Read for every VIP level including 0, so after a refresh the factor always comes from
        // the settings table.
        multiplier  = MainGame.settingsData.getProp(vipLevel, PropTable.SLOT_MISSILE_COUNT);

        if (vipLevel > 0) {
            vipImage.setVisible(true);
            vipLabel.setVisible(true);
            vipImage.setDrawable(MainGame.screenManager.getDrawable("vip" + vipLevel));
            vipLabel.setText(Strings.get(109, multiplier));
        } else {
            vipImage.setVisible(false);
            vipLabel.setVisible(false);
        }

        boolean canClaim = MainGame.gameRegistry.isNewLoginDay();
        // Folds the streak into a week: 9 becomes 2, so cells 0 and 1 show as done and cell 2 is
        // flagged claimable; 7 becomes 0.
        if (today >= 7) today %= 7;

        for (int i = 0; i < 7; i++) {
            // The false argument picks the daily list; SignPurchaseCallback passes true when
            // granting the purchased set.
            int[] reward = MainGame.inventoryData.getRewardEntry(i, false);
            // The fourth argument marks days before today; the fifth is true for today's cell
            // only, and only when a claim is pending.
            dayRewards[i].setData(reward[0], reward[1], multiplier, i < today, canClaim && i == today);
        }

        if (canClaim) {
            selectedDay = dayRewards[today];
        } else {
            selectedDay = null;
        }
    }

    @Override
    public void init(CompositeItem item) {
        // Resolves every child by its layout id; open and refresh use these fields, so init has to
        // run before them.
        mainPanel      = item.getCompositeById("main");
        buyButton      = mainPanel.getCompositeById("btn_buy");
        closeButton    = mainPanel.getCompositeById("btn_close");
        titleLabel     = mainPanel.getLabelById("lb_title");
        signDailyLabel = mainPanel.getLabelById("lb_signdaily");
        nvlangImage    = mainPanel.getImageById("nvlang");
        vipImage       = mainPanel.getImageById("vip");
        vipLabel       = mainPanel.getLabelById("lb_vip");
        getAllLabel    = mainPanel.getLabelById("lb_getall");
        getAllVipLabel = mainPanel.getLabelById("lb_getall_vip");
        serviceGroup   = mainPanel.getCompositeById("kefu");
        serviceButton  = serviceGroup.getCompositeById("btn_kefu");

        MainGame.gameRegistry.getStreakDays();
        dailyImage = mainPanel.getImageById("sp_daily");

        dayRewards = new PowerupSlot[7];
        dayItems   = new CompositeItem[7];
        for (int i = 0; i < 7; i++) {
            PowerupSlot slot = new PowerupSlot();
            CompositeItem slotItem = MainGame.screenManager.createItem("itm_signdaily");
            slotItem.addScript(slot);
            dayRewards[i] = slot;
            dayItems[i]   = slotItem;
            mainPanel.addActor(slotItem);
            // Four cells per row, 120 apart from x 165, rows 110 apart from y 223: cell 5 lands at
            // (285, 113), leaving cells 4 to 6 on the second row.
            slotItem.setPosition(i % 4 * 120 + 165, 223 - i / 4 * 110);
        }

        closeButton.addScript(new SimpleButtonScript());
        buyButton.addScript(new SimpleButtonScript());
        serviceButton.addScript(new SimpleButtonScript());

        ImageUtils.expandBounds(closeButton, 10, 10);
        ImageUtils.expandBounds(buyButton,   10, 10);

        // initContent runs before listeners are attached and relies on the labels resolved above.
        initContent();
        addListeners();

        // When savedMusicOn is set, the nvlang image is replaced with the screen manager's
        // langRegion.
        if (GameFlags.savedMusicOn) {
            TextureRegionDrawable d = new TextureRegionDrawable(MainGame.screenManager.langRegion);
            nvlangImage.setDrawable(d);
        }

        if (GameFlags.soundOn) {
            getAllLabel.dataVO.size  = 24;
            getAllLabel.dataVO.style = "font0";
            // renew applies the font size and style just written into dataVO.
            getAllLabel.renew();
        }
    }

    // ── Dialog-specific logic ───────────────────────────────────────────────

    private void initContent() {
        titleLabel.setText(Strings.get(33));
        // Labels are refreshed in both branches; only a connected payment service also receives a
        // SignPayCallback.
        if (MainGame.paymentService.isConnected()) {
            refreshLabels();
            MainGame.paymentService.pay(new SignPayCallback(this));
        } else {
            refreshLabels();
        }
    }

    private void refreshLabels() {
        // Index 0 is the product buyVip requests, so the label shows that purchase's price.
        String price = MainGame.paymentService.getPrice(0);
        int vipLevel = MainGame.gameRegistry.getVipLevel();
        // With soundOn set, a fixed string replaces the price text.
        if (GameFlags.soundOn) {
            getAllLabel.setText("y6.00");
        } else {
            getAllLabel.setText(Strings.get(120, price));
        }
        if (vipLevel > 0) {
            multiplier = MainGame.settingsData.getProp(vipLevel, PropTable.SLOT_MISSILE_COUNT);
            getAllVipLabel.setText(Strings.get(179, vipLevel, multiplier));
        } else {
            // Emptied for non-VIP players so no earlier text remains on the label.
            getAllVipLabel.setText("");
        }
    }

    private void claimToday() {
        // When the streak is a multiple of 7, such as 0 or 14, a set signItemGranted is cleared
        // before today's grant.
        if (MainGame.gameRegistry.getStreakDays() % 7 == 0 && MainGame.gameRegistry.signItemGranted)
            MainGame.gameRegistry.signItemGranted = false;

        // The login stamp and streak advance are written before the grant; the closing refresh
        // rebuilds the cells from the updated registry.
        MainGame.gameRegistry.stampLastLogin();
        MainGame.gameRegistry.setNewPlayDay(MainGame.gameRegistry.getStreakDays() + 1);

        selectedDay.setSelected(true);
        selectedDay.setHighlight(false);
        // The popup always shows count times multiplier, for example 3 times 2 gives 6, even when
        // the branch below grants an item.
        MainGame.screenManager.showRewards(new int[][]{{selectedDay.getLevel(), selectedDay.getCount() * multiplier}});

        // A maxLevel cell grants a single item through buyItem, ignoring count and multiplier, and
        // sets signItemGranted; level 7, for example, buys item 2.
        if (selectedDay.maxLevel) {
            // reward types from 5 upward are items
            MainGame.gameRegistry.buyItem((byte) (selectedDay.getLevel() - 5), false, true);
            MainGame.gameRegistry.signItemGranted = true;
        } else {
            MainGame.gameRegistry.addProp(selectedDay.getLevel(), selectedDay.getCount() * multiplier);
        }
        selectedDay = null;
        // The grant and the new stamps are saved together before the board is redrawn.
        MainGame.gameRegistry.saveGameData();
        refresh();
    }

    final void buyVip() {
        // SignPurchaseCallback hides this loading overlay and closes the dialog whatever the
        // payment result.
        MainGame.screenManager.showLoading();
        MainGame.paymentService.requestPay(0, "", new SignPurchaseCallback(this));
    }
}
