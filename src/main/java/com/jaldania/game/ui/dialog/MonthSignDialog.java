/*
 * Shows a 31-day sign-in reward calendar driven by the registry's stage counter. init builds the
 * 31 reward cells and wires the buttons, open animates the panel in, refresh redraws every cell,
 * and claimToday grants today's reward when the registry reports a new play day. refresh assigns
 * multiplier and selectedDay, which claimToday then reads, so a refresh has to come before any
 * claim. buyVip requests product index 19, the same index whose price refreshLabels displays.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.jaldania.game.GameFlags;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;
import com.jaldania.game.data.PropTable;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.ui.item.CompactPowerupSlot;
import com.jaldania.game.utils.ImageUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class MonthSignDialog extends BaseDialog implements LookupTables {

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
     * Parallel arrays of length 31 after init: index i holds day i's layout item and its
     * CompactPowerupSlot script.
     */
    private CompositeItem[] dayItems;
    private CompactPowerupSlot[] dayRewards;

    /**
     * Today's cell while a claim is pending, otherwise null; assigned by refresh and cleared by
     * claimToday.
     */
    CompactPowerupSlot selectedDay;

    private CompositeItem serviceGroup;
    private CompositeItem serviceButton;

    /**
     * Factor applied to every reward count; stays 1 until refresh reads the VIP prop from the
     * settings table.
     */
    int multiplier = 1;

    public MonthSignDialog() {
        loadUi("dlg_sign_month");
    }

    private void addListeners() {
        closeButton.addListener(new MonthCloseListener(this));
        buyButton.addListener(new MonthBuyListener(this));
        serviceButton.addListener(new KefuClickListener(this));
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void open() {
        // Cancelling leftover actions stops a still-queued CloseAction from a recent close from
        // acting on the dialog right after it reopens.
        mainPanel.clearActions();
        mainPanel.setOrigin(Align.center);
        mainPanel.setScale(0);
        mainPanel.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.sineOut));
        // refresh must precede claimToday because it assigns selectedDay, which claimToday
        // dereferences.
        refresh();
        MainGame.timerManager.play(15);
        if (MainGame.gameRegistry.isNewPlayDay()) claimToday();
    }

    @Override
    public void dispose() {
    }

    public void close() {
        mainPanel.addAction(Actions.sequence(
            Actions.scaleTo(0, 0, 0.1f),
            new CloseAction(this)
        ));
        MainGame.timerManager.play(7);
    }

    public void refresh() {
        // The buy button and its price label are both hidden while the registry's pending flag is
        // set.
        buyButton.setVisible(!MainGame.gameRegistry.hasPendingFlag());
        getAllLabel.setVisible(!MainGame.gameRegistry.hasPendingFlag());

        // Raw stage counter, shown unwrapped in text entry 194 before being folded into the 31-day
        // range below.
        int today = MainGame.gameRegistry.getStageCounter();
        signDailyLabel.setText(Strings.get(194, today));

        refreshLabels();

        int vipLevel = MainGame.gameRegistry.getVipLevel();
        // Read for every VIP level including 0, so after a refresh the factor always comes from
        // the settings table.
        multiplier   = MainGame.settingsData.getProp(vipLevel, PropTable.SLOT_MISSILE_COUNT);

        if (vipLevel > 0) {
            vipImage.setVisible(true);
            vipLabel.setVisible(true);
            vipImage.setDrawable(MainGame.screenManager.getDrawable("vip" + vipLevel));
            vipLabel.setText(Strings.get(195, multiplier));
        } else {
            vipImage.setVisible(false);
            vipLabel.setVisible(false);
        }

        boolean canClaim = MainGame.gameRegistry.isNewPlayDay();
        // Folds the counter into the calendar: 33 becomes 2, so cells 0 and 1 show as done and
        // cell 2 is flagged claimable; exactly 31 becomes 0.
        if (today >= 31) today %= 31;

        for (int i = 0; i < 31; i++) {
            int[] reward = MainGame.inventoryData.getLevelEntry(i);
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
        vipImage       = mainPanel.getImageById("vip");
        vipLabel       = mainPanel.getLabelById("lb_vip");
        getAllLabel    = mainPanel.getLabelById("lb_getall");
        getAllVipLabel = mainPanel.getLabelById("lb_getall_vip");
        serviceGroup   = mainPanel.getCompositeById("kefu");
        serviceButton  = serviceGroup.getCompositeById("btn_kefu");

        MainGame.gameRegistry.getStreakDays();
        dailyImage = mainPanel.getImageById("sp_daily");

        dayRewards = new CompactPowerupSlot[31];
        dayItems   = new CompositeItem[31];
        for (int i = 0; i < 31; i++) {
            CompactPowerupSlot slot = new CompactPowerupSlot();
            CompositeItem slotItem = MainGame.screenManager.createItem("itm_sign_month");
            slotItem.addScript(slot);
            dayRewards[i] = slot;
            dayItems[i]   = slotItem;
            mainPanel.addActor(slotItem);
            // Eight cells per row, 80 apart from x 20, rows 80 apart from y 336: cell 9 lands at
            // (100, 256), and the 31 cells fill rows of 8, 8, 8 and 7.
            slotItem.setPosition(i % 8 * 80 + 20, 336 - i / 8 * 80);
        }

        closeButton.addScript(new SimpleButtonScript());
        buyButton.addScript(new SimpleButtonScript());
        serviceButton.addScript(new SimpleButtonScript());

        ImageUtils.expandBounds(closeButton, 10, 10);
        ImageUtils.expandBounds(buyButton,   10, 10);

        // initContent runs before listeners are attached and relies on the labels resolved above.
        initContent();
        addListeners();

        if (GameFlags.soundOn) {
            getAllLabel.dataVO.size  = 24;
            getAllLabel.dataVO.style = "font0";
            // renew applies the font size and style just written into dataVO.
            getAllLabel.renew();
        }
    }

    // ── Dialog-specific logic ───────────────────────────────────────────────

    private void initContent() {
        titleLabel.setText(Strings.get(193));
        // Labels are refreshed in both branches; only a connected payment service also receives a
        // MonthSignPayCallback.
        if (MainGame.paymentService.isConnected()) {
            refreshLabels();
            MainGame.paymentService.pay(new MonthSignPayCallback(this));
        } else {
            refreshLabels();
        }
    }

    private void refreshLabels() {
        // Index 19 is the product buyVip requests, so the label shows that purchase's price.
        String price = MainGame.paymentService.getPrice(19);
        int vipLevel = MainGame.gameRegistry.getVipLevel();
        // With soundOn set, a fixed string replaces the price text.
        if (GameFlags.soundOn) {
            getAllLabel.setText("y25.00");
        } else {
            getAllLabel.setText(Strings.get(196, price));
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
        // The play stamp and day stamp are written before the grant; the closing refresh then
        // rebuilds the cells from the updated registry.
        MainGame.gameRegistry.stampLastPlay();
        MainGame.gameRegistry.setDayStamp(MainGame.gameRegistry.getStageCounter() + 1);

        selectedDay.setSelected(true);
        selectedDay.setHighlight(false);
        // Shown and granted amounts are both count times multiplier: a count of 3 with multiplier
        // 2 gives 6.
        MainGame.screenManager.showRewards(new int[][]{{selectedDay.getLevel(), selectedDay.getCount() * multiplier}});
        MainGame.gameRegistry.addProp(selectedDay.getLevel(), selectedDay.getCount() * multiplier);
        selectedDay = null;
        // The grant and the new stamps are saved together before the grid is redrawn.
        MainGame.gameRegistry.saveGameData();
        refresh();
    }

    final void buyVip() {
        // The loading overlay goes up before the request; the result is handed to a
        // PayResultCallback for this dialog.
        MainGame.screenManager.showLoading();
        MainGame.paymentService.requestPay(19, "", new PayResultCallback(this));
    }
}
