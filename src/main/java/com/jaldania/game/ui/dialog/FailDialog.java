/*
 * Shows a failure result: the coin and drift rewards slide in, the total counts up, and the game
 * then moves to either a car trial screen or the next screen. It also decides when to offer a car
 * trial, using retryCount and retryLimit, which stay on the instance across opens. It shares
 * totalLabel and carTryFlag with CoinCountAction and FailNavigateAction, which run inside its
 * action sequences. open depends on the children that init looked up.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jaldania.game.GameSave;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.utils.ImageUtils;
import com.jaldania.game.utils.RandomUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.actor.SpriterActor;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class FailDialog extends BaseDialog implements LookupTables {
    private ImageItem mask;
    private ImageItem line;

    private CompositeItem retryButton;
    private LabelItem retryText;

    private LabelItem coinLabel;
    private LabelItem driftLabel;
    private LabelItem coinValueLabel;
    private LabelItem driftValueLabel;
    /**
     * Package-visible so that CoinCountAction can write the counting value into it.
     */
    LabelItem totalLabel;
    private SpriterActor failAnimation;

    /**
     * Failures counted since the last offer check. retryLimit is how many are needed and always
     * stays between 1 and 3.
     */
    private int retryCount;
    private int retryLimit;
    /**
     * Read by FailNavigateAction to choose the CarTry screen over the next screen.
     */
    boolean carTryFlag = false;

    public FailDialog() {
        loadUi("dlg_fail");

        // diff ends as the highest level index whose reward is taken, or 0 if none is. An index up
        // to 5 means one failure is needed for the first offer check, and a higher index means
        // two.
        int diff = 0;
        for (int i = 0; i < MainGame.levelData.getCount(); ++i) {
            if (MainGame.gameRegistry.isRewardTaken(i)) {
                diff = i;
            }
        }
        if (diff <= 5) {
            retryLimit = 1;
        } else {
            retryLimit = 2;
        }
    }

    /**
     * Row n sits at y = -20n, so row 1 sits at -20. The name slides from x -100 to 0 and the value
     * from 200 to 100, both fading in over 0.3s after a delay of 1s plus 0.1s per row.
     * clearActions cancels any run left from an earlier open.
     */
    private void animateRow(LabelItem labelStatic, LabelItem labelDynamic, int row) {
        float y = row * -20f;

        labelDynamic.setPosition(labelDynamic.getX(), y);

        labelStatic.setVisible(true);
        labelDynamic.setVisible(true);

        labelStatic.clearActions();
        // getColor gives the actor's own color, so zeroing alpha makes the fade start from
        // invisible.
        final Color color = labelStatic.getColor();
        color.a = 0f;
        labelStatic.setColor(color);
        labelStatic.setPosition(-100, y);
        labelStatic.addAction(Actions.sequence(Actions.delay(1f + 0.1f * row),
                Actions.parallel(Actions.alpha(1f, 0.3f), Actions.moveTo(0, y, 0.3f))));
        labelDynamic.clearActions();
        Color color2 = labelDynamic.getColor();
        color2.a = 0f;
        labelDynamic.setColor(color2);
        labelDynamic.setPosition(200, y);
        labelDynamic.addAction(Actions.sequence(Actions.delay(1f + 0.1f * row),
                Actions.parallel(Actions.alpha(1f, 0.3f), Actions.moveTo(100, y, 0.3f))));
    }

    private void refreshText() {
        retryText.setText(Strings.get(32));

        coinLabel.setText(Strings.get(69));
        driftLabel.setText(Strings.get(68));
    }

    private void bindListeners() {
        retryButton.addListener(new FailRetryListener(this));
    }

    /**
     * The flag is cleared on every open so an offer from an earlier open is not reused.
     */
    private void showResult() {
        carTryFlag = false;
        // Same scan as the constructor: lastTaken is the highest level index whose reward is
        // taken.
        int lastTaken = 0;
        for(int i = 0; i < MainGame.levelData.getCount(); ++i){
            if (MainGame.gameRegistry.isRewardTaken(i)) lastTaken = i;
        }
        // Checks run only below index 18. Example with retryLimit 1: the first failure reaches the
        // limit, raises it to 2 and resets the count. The next check needs two more failures, and
        // after that three each time, since the limit is capped at 3.
        if(lastTaken < 18) {
            ++retryCount;
            if (retryCount >= retryLimit) {
                ++retryLimit;
                if (retryLimit > 3) retryLimit = 3;
                retryCount = 0;
                // An offer is made only when neither item 6 nor item 7 is owned. The chosen id, 6
                // or 7, is stored in GameSave.tryCarIndex.
                if (!MainGame.gameRegistry.containsItem((byte) 6) && !MainGame.gameRegistry.containsItem((byte) 7)) {
                    int carId = RandomUtils.nextInt(0, 100) < 50? 6 : 7;
                    GameSave.tryCarIndex = carId;
                    carTryFlag = true;
                }
            }
        }


        coinValueLabel.setText(String.valueOf(MainGame.gameSettings.coinReward));
        driftValueLabel.setText(String.valueOf(MainGame.gameSettings.driftReward));
        totalLabel.setText(Strings.format(64, MainGame.gameSettings.totalReward));

        // Timeline from open: the line fades in from 0.5s over 0.3s, and the two rows start at
        // 1.0s and 1.1s.
        line.clearActions();
        line.setColor(1, 1, 1, 0);
        line.addAction(Actions.sequence(Actions.delay(0.5f), Actions.alpha(1f, 0.3f)));

        animateRow(coinLabel, coinValueLabel, 0);
        animateRow(driftLabel, driftValueLabel, 1);

        // The label starts at 0 and transparent so the count-up begins from zero once it fades in.
        totalLabel.setText(Strings.format(64, 0));
        totalLabel.clearActions();
        final Color color = totalLabel.getColor();
        color.a = 0f;
        totalLabel.setColor(color);
        // After 1.5s it plays a sound, fades in over 0.1s, counts for 0.7s, waits 0.5s, then
        // navigates, about 2.8s after open.
        totalLabel.addAction(Actions.sequence(Actions.delay(1.5f), new CoinSoundAction(this), Actions.alpha(1f, 0.1f),
                new CoinCountAction(this), Actions.delay(0.5f), new FailNavigateAction(this)));
        // The retry button appears at 2.5s, or at 4.5s when a car trial was chosen, and scales in
        // over 0.3s.
        float showButtonTime = 1.5f + 1f;
        if(carTryFlag) showButtonTime += 2f;
        retryButton.clearActions();
        retryButton.setScale(0);
        retryButton.addAction(Actions.sequence(Actions.delay(showButtonTime), Actions.scaleTo(1f, 1f, 0.3f),
                new FailWaitAction(this)));
    }

    @Override
    public void init(CompositeItem item) {
        mask = item.getImageById("mask");
        line = item.getImageById("line");
        retryButton = item.getCompositeById("btn_retry");
        retryText = retryButton.getLabelById("text");

        failAnimation = item.getSpriterActorById("fail");

        // The reward labels live in the status composite, while the total label is a direct child
        // of the dialog item.
        final CompositeItem status = item.getCompositeById("status");
        coinLabel = status.getLabelById("lb_coin");
        driftLabel = status.getLabelById("lb_drift");
        coinValueLabel = status.getLabelById("lb_coin_value");
        driftValueLabel = status.getLabelById("lb_drift_value");
        totalLabel = item.getLabelById("lb_total");

        retryButton.addScript(new SimpleButtonScript());

        ImageUtils.expandBounds(retryButton, 10, 10);

        refreshText();

        bindListeners();
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void open() {
        // Turns looping off and rewinds to time 0 so the fail animation plays once from its start
        // on every open.
        failAnimation.getPlayer().getAnimation().looping = false;
        failAnimation.getPlayer().setTime(0);

        showResult();
    }

    @Override
    public void dispose() {

    }
}
