/*
 * Builds a four-tab shop dialog. Tab 3 holds a sideways-scrolling row of PromoteItem entries built
 * from getCarPrices. Tab 2 holds a scrolling row of gift packs scaled by a multiplier looked up
 * for the player's VIP level. Tab 1 holds two ShopCarItem slots, and tab 0 lays out the bundle
 * items side by side. init finds the widgets, fills the per-tab arrays and builds each tab's
 * content, while open animates the panel in, refreshes the coin label and picks the tab; purchases
 * go to paymentService through requestCharge.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.jaldania.game.GameSave;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.PropTable;
import com.jaldania.game.data.Strings;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.ui.item.PromoteItem;
import com.jaldania.game.ui.item.ShopBundleItem;
import com.jaldania.game.ui.item.ShopCarItem;
import com.jaldania.game.ui.item.ShopItemScript;
import com.jaldania.game.ui.item.ToggledTextButton;
import com.jaldania.game.utils.ImageUtils;
import com.jaldania.game.utils.TextFormat;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class ChargeDialog extends BaseDialog implements LookupTables {
    private CompositeItem root;
    private CompositeItem bg;
    private ImageItem tabBar;
    /**
     * tabs, tabContents, scrollAreas and tabScripts are indexed by tab number 0 to 3; a slot stays
     * null when the layout lacks the matching content element.
     */
    private CompositeItem[] tabs;
    private CompositeItem[] tabContents;
    private ImageItem[] scrollAreas;

    private CompositeItem coinBar;
    private CompositeItem closeButton;
    private CompositeItem serviceGroup;
    private CompositeItem serviceButton;
    private CompositeItem rateButton;
    private LabelItem rateText;
    private LabelItem coinLabel;

    private ToggledTextButton[] tabScripts;
    private PromoteItem[] chargeScripts;
    private ShopItemScript[] giftScripts;
    private ShopCarItem leftArrowScript;
    private ShopCarItem rightArrowScript;
    private ShopBundleItem[] proGiftScripts;

    CompositeItem[] chargeItems;
    private CompositeItem[] giftItems;
    private CompositeItem[] proGiftItems;
    private Table chargeTable;
    private Table giftTable;
    private ScrollPane chargeScroll;
    private ScrollPane giftScroll;
    private StringBuffer coinBuffer = new StringBuffer();

    public ChargeDialog() {
        loadUi("dlg_charge");
        // The listener exists before init runs, but refreshGiftLevels needs giftScripts, which
        // only exists after init has run initGifts.
        MainGame.gameRegistry.addListener(new ChargeDataListener(this));
    }

    final void selectTab(final int index) {
        // The selected tab is drawn above the tab bar, the others below it
        for (int i = 0; i < 4; i++) {
            if (tabs[i] != null) {
                // Offsets are relative to the tab bar: with the bar at z-index 5, the chosen tab
                // gets 6 and the rest get 4. Tabs whose content was missing are null and skipped.
                tabs[i].setZIndex((i == index ? 1 : -1) + tabBar.getZIndex());
                tabScripts[i].setToggle(i == index);
                tabContents[i].setVisible(i == index);
            }
        }
    }

    private void initArrows() {
        // Tab 1 has no scrolling list, so its scroll_area image is only given boxBgRegion as a
        // backdrop.
        scrollAreas[1].setDrawable(new TextureRegionDrawable(MainGame.screenManager.boxBgRegion));

        CompositeItem leftContainer = tabContents[1].getCompositeById("left");
        CompositeItem rightContainer = tabContents[1].getCompositeById("right");

        this.leftArrowScript = new ShopCarItem();
        this.rightArrowScript = new ShopCarItem();

        leftContainer.addScript(this.leftArrowScript);
        this.leftArrowScript.bind(3);

        rightContainer.addScript(this.rightArrowScript);
        this.rightArrowScript.bind(4);
    }

    private void initProGifts() {
        // Bundle i uses packageIDs[i] as its identifier, so the bundle table must not have more
        // rows than this array.
        final String[] packageIDs = new String[] {
            "hhdjlb",
            "czdjlb"
        };

        int[][] gifts = MainGame.configData.getBundles();

        int totalCount = gifts.length;
        this.proGiftScripts = new ShopBundleItem[totalCount];
        this.proGiftItems = new CompositeItem[totalCount];

        for (int i = 0; i < totalCount; ++i) {
            ShopBundleItem script = new ShopBundleItem();
            CompositeItem item = MainGame.screenManager.createItem("itm_prop_gift_pro");
            item.addScript(script);
            script.setData(i,
                packageIDs[i],
                gifts[i][0], gifts[i][1],
                gifts[i][2], gifts[i][3],
                gifts[i][4], gifts[i][5]);

            proGiftScripts[i] = script;
            proGiftItems[i] = item;

            tabContents[0].addActor(item);
            // Items are placed 332 units apart with a 2-unit left margin: index 0 sits at x 2 and
            // index 1 at x 334.
            item.setPosition(i * 332 + 2, 0);
        }
    }

    private void initCharges() {
        // table holds the items inside the ScrollPane; chargeTable is the outer table that is
        // sized to the scroll area and hosts the pane.
        final Table table = new Table();
        this.chargeTable = new Table();

        table.pad(0);
        table.defaults().expandX().space(0);
        this.chargeScroll = new ScrollPane(table);
        // The listener stops touch-down events at the pane, so they do not travel up to parent
        // actors.
        this.chargeScroll.addListener(new ChargeListScrollListener(this));
        this.chargeScroll.setSmoothScrolling(true);
        this.chargeScroll.setFlickScroll(true);
        this.chargeScroll.setFadeScrollBars(true);
        this.chargeScroll.setScrollBarPositions(false, true);
        // Horizontal scrolling stays on and vertical scrolling is off, so the single row of items
        // scrolls sideways.
        this.chargeScroll.setScrollingDisabled(false, true);

        ImageItem scrollArea = scrollAreas[3];
        // The outer table takes the position and size of tab 3's scroll_area image, so the list
        // fills exactly that region.
        this.chargeTable.setBounds(
            scrollArea.getX() + 0, scrollArea.getY() + 0,
            scrollArea.getWidth() - 0,
            scrollArea.getHeight() - 0);
        this.chargeTable.add(this.chargeScroll).fill().expand();

        tabContents[3].addActor(this.chargeTable);

        // Without payment support only entries flagged with 1 in column 3 are counted
        int[][] charges = MainGame.playerData.getCarPrices();
        int chargeItemCount = 0;
        if (!MainGame.paymentService.isSupported()) {
            for (int i = 0; i < charges.length; ++i) {
                if (charges[i][3] == 1) {
                    ++chargeItemCount;
                }
            }
        } else {
            // With payment support every row counts, minus one when the profile is marked, which
            // drops the last row from the list.
            chargeItemCount = charges.length;
            if (MainGame.gameRegistry.isProfileMarked()){
                --chargeItemCount;
            }
        }
        this.chargeScripts = new PromoteItem[chargeItemCount];
        this.chargeItems = new CompositeItem[chargeItemCount];

        // Items are built from the leading rows in order, so only the count decides which rows
        // appear: five rows with two of them flagged build rows 0 and 1.
        for (int i = 0; i < chargeItemCount; ++i) {
            PromoteItem script = new PromoteItem();
            CompositeItem item = MainGame.screenManager.createItem("itm_charge");
            item.addScript(script);
            // PromoteItem receives columns 1, 0 and 2 in that order, plus a reference to this
            // dialog.
            script.setData(i, charges[i][1], charges[i][0], charges[i][2], this);

            chargeScripts[i] = script;
            chargeItems[i] = item;

            table.add(item);
        }

        // Packing the table and validating the pane set their sizes before the scroll position is
        // reset, so setScrollY works on a laid-out list.
        table.pack();
        this.chargeScroll.validate();
        this.chargeScroll.setScrollY(0);
    }

    private void initGifts() {
        final Table table = new Table();
        this.giftTable = new Table();

        table.pad(0);
        table.defaults().expandX().space(0);
        this.giftScroll = new ScrollPane(table);
        this.giftScroll.addListener(new ChargeGiftScrollListener(this));
        this.giftScroll.setSmoothScrolling(true);
        this.giftScroll.setFlickScroll(true);
        this.giftScroll.setFadeScrollBars(true);
        this.giftScroll.setScrollBarPositions(false, true);
        this.giftScroll.setScrollingDisabled(false, true);

        ImageItem scrollArea = scrollAreas[0];
        this.giftTable.setBounds(
            scrollArea.getX() + 0, scrollArea.getY() + 0,
            scrollArea.getWidth() - 0,
            scrollArea.getHeight() - 0);
        this.giftTable.add(this.giftScroll).fill().expand().colspan(4);
        this.giftTable.row().space(0).padBottom(0);

        tabContents[2].addActor(this.giftTable);

        int[][] gifts = MainGame.configData.getGiftPacks();
        int itemCount = gifts.length;
        int vipLevel = MainGame.gameRegistry.getVipLevel();
        // The multiplier is read for the player's current VIP level; refreshGiftLevels repeats
        // this same lookup later.
        int rate = MainGame.settingsData.getProp(vipLevel, PropTable.SLOT_DRIFT);
        // A rate of 0 falls back to 100
        if (rate == 0) {
            rate = 100;
        }

        this.giftScripts = new ShopItemScript[itemCount];
        this.giftItems = new CompositeItem[itemCount];

        for (int i = 0; i < itemCount; ++i) {
            ShopItemScript script = new ShopItemScript();
            CompositeItem item = MainGame.screenManager.createItem("itm_prop_gift");
            item.addScript(script);
            script.configure(i,
                gifts[i][0], gifts[i][1],
                gifts[i][2], gifts[i][3],
                gifts[i][4], gifts[i][5],
                gifts[i][6]);

            giftScripts[i] = script;
            giftItems[i] = item;
            giftScripts[i].setMultiplier(rate);

            table.add(item);
        }

        table.pack();
        this.giftScroll.validate();
        this.giftScroll.setScrollY(0);
    }

    private void refreshRateText() {
        if (this.rateText != null) {
            this.rateText.setText(Strings.getString(180));
        }
    }

    private void bindListeners() {
        closeButton.addListener(new ChargeCloseListener(this));

        for (int i = 0; i < 4; i++) {
            if (tabScripts[i] != null) {
                tabScripts[i].addListener(new ChargeTabListener(this, i));
            }
        }

        serviceButton.addListener(new ChargeServiceListener(this));
        if (rateButton != null) {
            rateButton.addListener(new ChargeRateListener(this));
        }
    }

    final void onRate() {
        // Hiding the button first stops it from being pressed again while ChargeRewardThread waits
        // to grant the reward in the background.
        rateButton.setVisible(false);
        MainGame.paymentService.restore();
        new ChargeRewardThread(this).start();
    }

    final void refreshCoin() {
        TextFormat
            .formatSignedNumber(MainGame.gameRegistry.getDiamonds(), this.coinBuffer);

        coinLabel.setText(this.coinBuffer);
    }

    /**
     * Recomputes the gift multiplier with the same VIP lookup and zero fallback as initGifts, then
     * pushes it to every gift item; giftScripts must already exist.
     */
    final void refreshGiftLevels() {
        int vipLevel = MainGame.gameRegistry.getVipLevel();
        int rate = MainGame.settingsData.getProp(vipLevel, PropTable.SLOT_DRIFT);
        if (rate == 0) {
            rate = 100;
        }

        for (int i = 0; i < this.giftScripts.length; ++i) {
            this.giftScripts[i].setMultiplier(rate);
        }
    }

    public void requestCharge(int rank) {
        // Entries are numbered from zero here, but the payment request adds 4: rank 0 becomes 4
        // and rank 2 becomes 6. The result goes to a ChargeResultListener for this dialog.
        MainGame.paymentService.requestPay(rank + 4, "", new ChargeResultListener(this));
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void open() {
        // Pending actions are cleared so an unfinished hide cannot remove the dialog after it
        // reopens; the panel then scales from zero to full size around its center.
        this.root.clearActions();
        this.root.setOrigin(Align.center);
        this.root.setScale(0);
        this.root.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.sineOut));
        MainGame.timerManager.playEffect(15);

        refreshCoin();

        // GameSave.pendingTab lets a caller open a specific tab once; it is reset to -1 so later
        // opens default to tab 0.
        if (GameSave.pendingTab != -1) {
            selectTab(GameSave.pendingTab);
            GameSave.pendingTab = -1;
        } else {
            selectTab(0);
        }

        if (this.leftArrowScript != null) {
            this.leftArrowScript.refresh();
        }
        if (this.rightArrowScript != null) {
            this.rightArrowScript.refresh();
        }
    }

    public void hide() {
        // Shrinks the panel to zero over 0.1 seconds before ChargeHideAction removes it; this
        // order keeps the removal from cutting the animation short.
        root.addAction(Actions.sequence(
            Actions.scaleTo(0, 0, 0.1f),
            new ChargeHideAction(this)));
        MainGame.timerManager.playEffect(7);
    }

    @Override
    public void dispose() {
    }

    @Override
    public void init(CompositeItem layerRoot) {
        this.root = layerRoot.getCompositeById("main");
        this.bg = root.getCompositeById("bg");
        this.coinBar = root.getCompositeById("coin");
        this.closeButton = root.getCompositeById("btn_close");
        this.coinLabel = coinBar.getLabelById("lb_coin");

        this.tabBar = bg.getImageById("tab_bar");
        this.serviceGroup = root.getCompositeById("kefu");
        this.serviceButton = serviceGroup.getCompositeById("btn_kefu");
        this.rateButton = root.getCompositeById("btn_rate");
        if (this.rateButton != null) {
            this.rateText = rateButton.getLabelById("text");
        }

        tabContents = new CompositeItem[4];
        scrollAreas = new ImageItem[4];

        tabScripts = new ToggledTextButton[4];
        tabs = new CompositeItem[4];

        for (int i = 0; i < 4; i++) {
            CompositeItem tab = bg.getCompositeById("tab" + i);
            CompositeItem content = root.getCompositeById("content" + i);

            if (content != null) {
                ImageItem scrollArea = content.getImageById("scroll_area");

                ToggledTextButton tabScript = new ToggledTextButton();
                // Only content is null-checked, so every content element present needs a matching
                // tab element in bg.
                tab.addScript(tabScript);
                tabScript.setText(Strings.getString(147 + i));

                tabScripts[i] = tabScript;
                tabs[i] = tab;
                tabContents[i] = content;
                scrollAreas[i] = scrollArea;
            }
        }

        // The builders read tabContents and scrollAreas by fixed index, so they must run after the
        // loop and need contents 0 to 3 to exist.
        initCharges();
        initArrows();
        initGifts();
        initProGifts();

        closeButton.addScript(new SimpleButtonScript());
        this.serviceButton.addScript(new SimpleButtonScript());
        if (this.rateButton != null) {
            this.rateButton.addScript(new SimpleButtonScript());
        }
        ImageUtils.expandBounds(closeButton, 10, 10);

        refreshRateText();
        bindListeners();

        this.coinLabel.dataVO.style = "font1";
        this.coinLabel.renew();

        if (this.rateButton != null) {
            // The rate button shows only while the registry setting is off; ChargeRewardThread
            // turns the setting on, so the button stays hidden after the reward.
            this.rateButton.setVisible(!MainGame.gameRegistry.isSettingOn());
        }
    }
}
