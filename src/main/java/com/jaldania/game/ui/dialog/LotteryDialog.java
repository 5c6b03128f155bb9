/*
 * Card-draw dialog with four cards, free, single and four-draw buttons, arrows and a countdown to
 * the next free draw. init looks up the layout's actors, attaches a PlayerSlot to each card and
 * records each card's home position and the gathering point, so it must run first. open and
 * showButtons restore the buttons and redeal the level's cards without animation. hideCards
 * gathers and flips the cards, and revealCards then shows the results from cardResults, chained
 * through small Action classes. act updates the free-draw countdown, and refreshPrices scales the
 * draw prices by the VIP level.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.PropTable;
import com.jaldania.game.data.Strings;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.ui.item.PlayerSlot;
import com.jaldania.game.utils.ImageUtils;
import com.jaldania.game.utils.TextFormat;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.actor.SpriterActor;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class LotteryDialog extends BaseDialog implements LookupTables {
    private CompositeItem mainGroup;
    private CompositeItem closeButton;
    private SpriterActor vipButton;
    private CompositeItem freeButton;
    private CompositeItem x1Button;
    private CompositeItem x4Button;
    /**
     * Package-private so EnableContinueAction can show it after a reveal.
     */
    CompositeItem continueButton;
    private CompositeItem[] cards;
    /**
     * cards, cardScripts and cardHomePositions each hold four entries filled together in init and
     * share the same index.
     */
    private PlayerSlot[] cardScripts;
    private CompositeItem arrowLeftButton;
    private CompositeItem arrowRightButton;
    private LabelItem titleLabel;
    private LabelItem tipLabel;
    private LabelItem vipLabel;
    private LabelItem tab0Label;
    private LabelItem tab1Label;
    private LabelItem tab2Label;
    private LabelItem freeTextLabel;
    private LabelItem freeSmallLabel;
    private LabelItem freeTimeLabel;
    private LabelItem x1TextLabel;
    private LabelItem x4TextLabel;
    private LabelItem x1MoneyLabel;
    private LabelItem x4MoneyLabel;
    private LabelItem continueLabel;
    private ImageItem lightImage;
    int level;
    private Vector2 centerPos;
    private Vector2[] cardHomePositions;
    /**
     * Rows of prop id and amount read by revealCards; a fast reveal needs four rows and a normal
     * one needs at least one.
     */
    int[][] cardResults;
    /**
     * Percentage set by refreshPrices; it is 0 only before the first refresh, since a 0 setting
     * becomes 100.
     */
    int multiplier = 0;
    private StringBuffer timeBuffer = new StringBuffer();

    public LotteryDialog() {
        loadUi("dlg_lattery");
        MainGame.gameRegistry.addListener(new LotteryRefreshListener(this));
    }

    /**
     * gameData.getCards must return at least four prize pairs. With animate, each card makes two
     * half-flips: hidden at the first zero width, then filled and shown at the second. Without it,
     * each card snaps home, is hidden, and gets its prize written in one half-flip while staying
     * hidden.
     */
    void dealCards(boolean animate) {
        int[][] slots = MainGame.gameData.getCards(level);
        for (int i = 0; i < 4; i++) {
            CompositeItem card = cards[i];
            PlayerSlot script = cardScripts[i];
            int[] prize = slots[i];
            card.setVisible(true);
            if (animate) {
                card.setScale(1f, 1f);
                card.addAction(Actions.sequence(
                        Actions.scaleTo(0.0f, 1f, 0.3f),
                        new CardFaceDownAction(this, script),
                        Actions.scaleTo(1f, 1f, 0.3f),
                        Actions.scaleTo(0.0f, 1f, 0.3f),
                        new CardRevealAction(this, prize, script),
                        Actions.scaleTo(1f, 1f, 0.3f)));
            } else {
                card.setPosition(cardHomePositions[i].x, cardHomePositions[i].y);
                card.setScale(1f, 1f);
                script.applyVisibility(false);
                card.addAction(Actions.sequence(
                        Actions.scaleTo(0.0f, 1f, 0.3f),
                        new CardSetPrizeAction(this, prize, script),
                        Actions.scaleTo(1f, 1f, 0.3f)));
            }
        }
    }

    /**
     * Hides every button, then moves each card to centerPos over 1 s and flips it. In fast mode
     * each card returns home and schedules its own RevealCardsAction about 4.6 s in; otherwise,
     * after 2.6 s, CardEndAction hides cards 1 to 3 and card 0 alone calls revealCards.
     */
    final void hideCards(boolean fast) {
        MainGame.timerManager.play(33);
        freeButton.setVisible(false);
        x1Button.setVisible(false);
        x4Button.setVisible(false);
        arrowLeftButton.setVisible(false);
        arrowRightButton.setVisible(false);
        continueButton.setVisible(false);
        for (int i = 0; i < 4; i++) {
            CompositeItem card = cards[i];
            PlayerSlot script = cardScripts[i];
            card.addAction(Actions.sequence(
                    Actions.moveTo(centerPos.x, centerPos.y, 1f),
                    Actions.scaleTo(0f, 1f, 0.3f),
                    new CardHideAction(this, script),
                    Actions.scaleTo(1f, 1f, 0.3f),
                    fast ? Actions.sequence(
                            Actions.delay(1f),
                            Actions.moveTo(cardHomePositions[i].x, cardHomePositions[i].y, 1f),
                            Actions.delay(1f),
                            new RevealCardsAction(this, fast))
                            : Actions.sequence(
                            Actions.delay(1f),
                            new CardEndAction(this, i, fast, card))));
        }
    }

    /**
     * Starts the light spinning, a full turn every 3 s forever, and flips the revealed cards: all
     * four when fast, only card 0 otherwise.
     */
    final void revealCards(boolean fast) {
        MainGame.timerManager.play(34);
        lightImage.setVisible(true);
        lightImage.setOrigin(1);
        lightImage.setScale(0f);
        // Removes the previous forever rotation so repeated reveals do not stack spins.
        lightImage.clearActions();
        lightImage.addAction(Actions.parallel(Actions.scaleTo(1f, 1f, 0.3f), Actions.forever(Actions.rotateBy(360f, 3f))));
        for (int i = 0; i < (fast ? 4 : 1); ++i) {
            CompositeItem card = cards[i];
            PlayerSlot script = cardScripts[i];
            String propName = MainGame.configData.getPropName(cardResults[i][0]);
            // Filled now but still hidden; CardShowAction shows it halfway through the flip, after
            // the 0.5 s delay and the 0.3 s squash.
            script.setEntry(cardResults[i][0], propName, cardResults[i][1], false);
            card.addAction(Actions.sequence(
                    Actions.delay(0.5f),
                    Actions.scaleTo(0f, 1f, 0.3f),
                    new CardShowAction(this, script),
                    Actions.scaleTo(1f, 1f, 0.3f),
                    new EnableContinueAction(this, i)));
        }
    }

    private void initTexts() {
        titleLabel.setText(Strings.get(6));
        tipLabel.setText(Strings.get(27));
        vipLabel.setText(Strings.get(31));
        tab0Label.setText(Strings.get(25));
        tab1Label.setText(Strings.get(26));
        // tab1 and tab2 share string 26, and the free button's two labels share string 28.
        tab2Label.setText(Strings.get(26));
        freeTextLabel.setText(Strings.get(28));
        freeSmallLabel.setText(Strings.get(28));
        x1TextLabel.setText(Strings.get(29));
        x4TextLabel.setText(Strings.get(30));
        continueLabel.setText(Strings.get(32));
    }

    private void bindListeners() {
        closeButton.addListener(new LotteryCloseListener(this));
        vipButton.addListener(new VipClickListener(this));
        freeButton.addListener(new FreeLotteryListener(this));
        x1Button.addListener(new SingleLotteryListener(this));
        x4Button.addListener(new MultiLotteryListener(this));
        continueButton.addListener(new RefreshListener(this));
        arrowLeftButton.addListener(new PrevItemListener(this));
        arrowRightButton.addListener(new NextItemListener(this));
    }

    /**
     * Returns to the idle state after a draw; open repeats these same steps.
     */
    final void showButtons() {
        freeButton.setVisible(true);
        x1Button.setVisible(true);
        x4Button.setVisible(true);
        arrowLeftButton.setVisible(true);
        arrowRightButton.setVisible(true);
        continueButton.setVisible(false);
        lightImage.setVisible(false);
        dealCards(false);
    }

    /**
     * Reads a percentage for the VIP level under PropTable.SLOT_NITROGEN and treats 0 as 100,
     * meaning no change.
     */
    final void refreshPrices() {
        int l = MainGame.gameRegistry.getVipLevel();
        multiplier = MainGame.settingsData.getProp(l, PropTable.SLOT_NITROGEN);
        if (multiplier == 0) {
            multiplier = 100;
        }
        // Multiplying before dividing keeps precision: priceSingle 200 at 80 gives 200 * 80 / 100
        // = 160, and integer division turns 199 * 50 / 100 into 99.
        x1MoneyLabel.setText("g" + String.valueOf(MainGame.gameData.priceSingle * multiplier / 100));
        x4MoneyLabel.setText("g" + String.valueOf(MainGame.gameData.priceMulti * multiplier / 100));
    }

    // Weighted roll for the prize type, then a second roll for its amount.
    final int[] rollPrize() {
        int prizeKey = 0;
        int amount = 1;
        // random(100) returns 0 to 100 inclusive, so the buckets hold 10 values for key 4, 30 each
        // for keys 2 and 1, 20 for key 0 and 11 for key 3; for example, 35 fails < 10 and passes <
        // 40, giving key 2.
        int roll0 = MathUtils.random(100);
        if (roll0 < 10) {
            prizeKey = 4;
        } else if (roll0 < 40) {
            prizeKey = 2;
        } else if (roll0 < 70) {
            prizeKey = 1;
        } else if (roll0 < 90) {
            prizeKey = 0;
        } else {
            prizeKey = 3;
        }
        int roll1 = MathUtils.random(100);
        if (prizeKey == 4) {
            // 0-69 gives 15000, 70-87 gives 20000, 88-92 gives 30000, 93-96 gives 40000 and 97-100
            // gives 50000; for example, 90 yields 30000.
            amount = roll1 < 70 ? 15000 : (roll1 < 88 ? 20000 : (roll1 < 93 ? 30000 : (roll1 < 97 ? 40000 : 50000)));
        } else {
            // 0-59 gives 1, 60-84 gives 2, 85-94 gives 3 and 95-100 gives 4.
            amount = roll1 < 60 ? 1 : (roll1 < 85 ? 2 : (roll1 < 95 ? 3 : 4));
        }
        return new int[] {prizeKey, amount};
    }

    @Override
    public void act(float delta) {
        // Epoch seconds cast to int; the registry's lottery time has to use the same unit for the
        // difference to be elapsed seconds.
        int now = (int) (System.currentTimeMillis() / 1000L);
        int passed = now - MainGame.gameRegistry.getLotteryTime();
        // the free draw becomes available again after three hours
        if (passed > 10800) {
            freeTextLabel.setVisible(true);
            freeSmallLabel.setVisible(false);
            freeTimeLabel.setVisible(false);
        } else {
            freeTextLabel.setVisible(false);
            freeSmallLabel.setVisible(true);
            freeTimeLabel.setVisible(true);
            // Converted to milliseconds for formatTime: 3600 s passed leaves 7200 s, passed in as
            // 7,200,000.
            TextFormat.formatTime((10800 - passed) * 1000, 0, timeBuffer);
            freeTimeLabel.setText(timeBuffer);
        }
    }

    @Override
    public void open() {
        freeButton.setVisible(true);
        x1Button.setVisible(true);
        x4Button.setVisible(true);
        arrowLeftButton.setVisible(true);
        arrowRightButton.setVisible(true);
        continueButton.setVisible(false);
        lightImage.setVisible(false);
        dealCards(false);
        mainGroup.clearActions();
        mainGroup.setOrigin(1);
        mainGroup.setScale(0f);
        // The screen manager is told only after the 0.2 s grow and a further 0.2 s pause.
        mainGroup.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.2f, Interpolation.sineOut), Actions.delay(0.2f), new RefreshTimerAction(this)));
        MainGame.timerManager.play(15);
        // Recalculated on every open so the prices follow the current VIP level.
        refreshPrices();
    }

    public void hide() {
        mainGroup.addAction(Actions.sequence(Actions.scaleTo(0f, 0f, 0.1f), new LotteryHideAction(this)));
        MainGame.timerManager.play(7);
    }

    @Override
    public void dispose() {
    }

    @Override
    public void init(CompositeItem loader) {
        mainGroup = loader.getCompositeById("main");
        closeButton = mainGroup.getCompositeById("btn_close");
        vipButton = mainGroup.getSpriterActorById("btn_vip");
        freeButton = mainGroup.getCompositeById("btn_free");
        x1Button = mainGroup.getCompositeById("btn_x1");
        x4Button = mainGroup.getCompositeById("btn_x4");
        continueButton = mainGroup.getCompositeById("btn_continue");
        arrowLeftButton = mainGroup.getCompositeById("btn_arrowleft");
        arrowRightButton = mainGroup.getCompositeById("btn_arrowright");
        titleLabel = mainGroup.getLabelById("lb_title");
        tipLabel = mainGroup.getLabelById("lb_tip");
        vipLabel = mainGroup.getLabelById("lb_vip");
        tab0Label = mainGroup.getLabelById("lb_tab0");
        tab1Label = mainGroup.getLabelById("lb_tab1");
        tab2Label = mainGroup.getLabelById("lb_tab2");
        freeTextLabel = freeButton.getLabelById("text");
        freeSmallLabel = freeButton.getLabelById("lb_small");
        freeTimeLabel = freeButton.getLabelById("lb_time");
        x1TextLabel = x1Button.getLabelById("text");
        x4TextLabel = x4Button.getLabelById("text");
        continueLabel = continueButton.getLabelById("text");
        x1MoneyLabel = x1Button.getLabelById("lb_money");
        x4MoneyLabel = x4Button.getLabelById("lb_money");
        lightImage = mainGroup.getImageById("light");
        cards = new CompositeItem[4];
        cardScripts = new PlayerSlot[4];
        cardHomePositions = new Vector2[4];
        for (int i = 0; i < 4; i++) {
            CompositeItem card = mainGroup.getCompositeById("card" + i);
            PlayerSlot script = new PlayerSlot();
            card.addScript(script);
            // A centred origin makes each scaleTo(0, 1) half-flip narrow the card around its
            // middle.
            card.setOrigin(1);
            cards[i] = card;
            cardScripts[i] = script;
            // Captured before any action moves the card, so these are the layout positions that
            // cards return to.
            cardHomePositions[i] = new Vector2(card.getX(), card.getY());
        }
        // Gathering point for hideCards: x halfway between the two middle cards, y of the first
        // card.
        centerPos = new Vector2((cards[1].getX() + cards[2].getX()) / 2f, cards[0].getY());
        closeButton.addScript(new SimpleButtonScript());
        freeButton.addScript(new SimpleButtonScript());
        x1Button.addScript(new SimpleButtonScript());
        x4Button.addScript(new SimpleButtonScript());
        continueButton.addScript(new SimpleButtonScript());
        arrowLeftButton.addScript(new SimpleButtonScript());
        arrowRightButton.addScript(new SimpleButtonScript());
        ImageUtils.expandBounds(closeButton, 10, 10);
        ImageUtils.expandBounds(arrowLeftButton, 30, 30);
        ImageUtils.expandBounds(arrowRightButton, 30, 30);
        x1MoneyLabel.dataVO.style = "font1";
        // renew is called after each style change so the label takes on font1.
        x1MoneyLabel.renew();
        x4MoneyLabel.dataVO.style = "font1";
        x4MoneyLabel.renew();
        initTexts();
        bindListeners();
    }
}
