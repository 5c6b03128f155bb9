/*
 * Panel for leveling one upgradable item, chosen by index. setup stores the item index, text id
 * and cost percentage and calls refresh. refresh shows the current and next level rewards and the
 * price, or a max-level text once no level is left. A click on the upgrade button goes through
 * UpgradeClickListener to onUpgrade, which compares the diamond balance with the price. It then
 * either sends the player to the "Charge" screen or upgrades, saves and refreshes. init must run
 * before setup, because refresh writes into the labels init finds.
 */
package com.jaldania.game.ui.item;

import com.jaldania.game.GameSave;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.actor.SpriterActor;
import com.uwsoft.editor.renderer.script.IScript;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class UpgradePanel implements LookupTables, IScript {
    private SpriterActor arrow;
    private LabelItem afterLabel;
    private CompositeItem upgradeBtn;
    private LabelItem beforeLabel;
    private LabelItem moneyLabel;
    private LabelItem btnTextLabel;
    private int itemIndex;
    private int percent;
    private int textId;

    private void refreshTitle() {
        this.btnTextLabel.setText(Strings.get(4));
    }

    private void bindListeners() {
        this.upgradeBtn.addListener(new UpgradeClickListener(this));
    }

    /**
     * The price is the level's threshold scaled by percent using integer division. Threshold 250
     * and percent 80 give 250 × 80 / 100 = 200, so a balance of 199 takes the "Charge" path with
     * tab 3 stored in GameSave.pendingTab.
     */
    final void onUpgrade() {
        int level = MainGame.gameRegistry.getGiftLevel(this.itemIndex);
        int cost = MainGame.configData.getThreshold(this.itemIndex, level);
        if (MainGame.gameRegistry.getDiamonds() < cost * this.percent / 100) {
            MainGame.screenManager.showToast(Strings.get(20));
            GameSave.pendingTab = 3;
            MainGame.screenManager.openScreen("Charge");
            return;
        }
        // The level read before the upgrade is passed along. refresh then rereads the new level,
        // so the labels and button match the saved data.
        MainGame.gameRegistry.upgradeGift(this.itemIndex, level);
        MainGame.gameRegistry.saveGameData();
        refresh();
        MainGame.screenManager.openScreen("UpgradeComplete");
        MainGame.timerManager.play(16);
    }

    private void refresh() {
        boolean canUpgrade;
        int level = MainGame.gameRegistry.getGiftLevel(this.itemIndex);
        // Upgrading is offered while the level is below getLevelCount. At that count, the arrow
        // and button hide and the after label shows string 108.
        if (level < MainGame.configData.getLevelCount(this.itemIndex)) {
            canUpgrade = true;
        } else {
            canUpgrade = false;
        }
        this.beforeLabel.setText(Strings.get(this.textId, Integer.valueOf(MainGame.configData.getLevelReward(this.itemIndex, level))));
        if (canUpgrade) {
            this.afterLabel.setText(Strings.get(this.textId, Integer.valueOf(MainGame.configData.getLevelReward(this.itemIndex, level + 1))));
            // Uses the same price formula as onUpgrade, so the amount shown matches the check made
            // on click.
            this.moneyLabel.setText(String.valueOf(MainGame.configData.getThreshold(this.itemIndex, level) * this.percent / 100));
        } else {
            this.afterLabel.setText(Strings.get(108));
        }
        // afterLabel is made visible in both cases, showing either the next reward or the
        // max-level text.
        this.afterLabel.setVisible(true);
        this.arrow.setVisible(canUpgrade);
        this.upgradeBtn.setVisible(canUpgrade);
    }

    public void setup(int index, int text, int percent) {
        this.itemIndex = index;
        this.textId = text;
        this.percent = percent;
        refresh();
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void dispose() {
    }

    @Override
    public void init(CompositeItem composite) {
        this.arrow = composite.getSpriterActorById("arrow");
        this.beforeLabel = composite.getLabelById("lb_before");
        this.afterLabel = composite.getLabelById("lb_after");
        this.upgradeBtn = composite.getCompositeById("btn_upgrade");
        LabelItem labelLabel = this.upgradeBtn.getLabelById("lb_money");
        this.moneyLabel = labelLabel;
        LabelItem labelId = this.upgradeBtn.getLabelById("text");
        this.btnTextLabel = labelId;
        this.upgradeBtn.addScript(new SimpleButtonScript());
        this.moneyLabel.dataVO.style = "font1";
        this.moneyLabel.renew();
        refreshTitle();
        bindListeners();
    }
}
