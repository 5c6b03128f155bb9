/*
 * Pause menu shown during a race, with back, retry, continue and setting buttons. init fetches the
 * widgets, centres each button's origin, sets the texts and binds one listener per button; open
 * then pops all four in with an elastic scale. Back and retry open a confirmation through
 * screenManager.showConfirm, whose onBack runs GiveUpCallback or RestartCallback. Continue calls
 * resetGame and removes the dialog, and setting opens the "Setting" panel.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jaldania.game.GameSave;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.RaceController;
import com.jaldania.game.data.Strings;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.utils.ImageUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class PauseDialog extends BaseDialog implements LookupTables {
   private ImageItem mask;
   private LabelItem titleLabel;
   private CompositeItem backButton;
   private CompositeItem retryButton;
   private CompositeItem continueButton;
   private CompositeItem settingButton;
   private LabelItem backText;
   private LabelItem retryText;
   private LabelItem continueText;
   private LabelItem settingText;

   public PauseDialog() {
      this.loadUi("dlg_pause");
   }

   private void applyTexts() {
      this.titleLabel.setText(Strings.get(92));
      this.backText.setText(Strings.get(63));
      this.retryText.setText(Strings.get(61));
      this.continueText.setText(Strings.get(32));
      this.settingText.setText(Strings.get(3));
   }

   private void bindListeners() {
      this.backButton.addListener(new BackClickListener(this));
      this.retryButton.addListener(new RetryClickListener(this));
      this.continueButton.addListener(new ContinueClickListener(this));
      this.settingButton.addListener(new SettingClickListener(this));
   }

   /**
    * Only the confirmation's onBack path gives up; GiveUpCallback.onNext is empty, so the other
    * choice leaves the pause menu open.
    */
   final void confirmGiveUp() {
      MainGame.screenManager.showConfirm(Strings.get(94), new GiveUpCallback(this));
   }

   /**
    * The restart itself happens in resetLevel, reached through RestartCallback.onBack.
    */
   final void confirmRestart() {
      MainGame.screenManager.showConfirm(Strings.get(110), new RestartCallback(this));
   }

   final void resumeRace() {
      MainGame.gameSettings.resetGame();
      this.removeItem();
   }

   /**
    * Restarts the current race from the stored item code: sets tier and mode to 3 with that code,
    * stores the level's bonus and base, clears resumeFlag and switches to "GameLoading".
    */
   final void resetLevel() {
      byte itemCode = MainGame.gameRegistry.getItemCode();
      int levelBase = MainGame.levelData.getLevelBase(itemCode);
      int levelBonus = MainGame.levelData.getLevelBonus(itemCode);
      MainGame.gameRegistry.setTierAndMode(3, itemCode);
      MainGame.gameRegistry.setRewardLevel(levelBonus);
      MainGame.gameRegistry.setRecordSlot(levelBase);
      GameSave.resumeFlag = false;
      MainGame.screenManager.switchScreen("GameLoading");
      // Uses up one unit of progress slot 3 when any is left and reports the result through
      // hasProgress. A count of 2 becomes 1 and is saved, with hasProgress true; a count of 0 is
      // left as is and unsaved, with hasProgress false.
      if (MainGame.gameRegistry.getProgress(3) > 0) {
         MainGame.gameRegistry.subtractProgress(3, 1);
         MainGame.gameRegistry.saveGameData();
         RaceController.hasProgress = true;
      } else {
         RaceController.hasProgress = false;
      }

      GameSave.loadingFlag = false;
      MainGame.gameRegistry.updateTierFlags();
   }

   @Override
   public void act(float delta) {
   }

   @Override
   public void open() {
      // Clearing first stops a half-finished pop-in from an earlier open. Each button then
      // restarts from scale 0 and springs to 1 over 0.5 s.
      this.backButton.clearActions();
      this.retryButton.clearActions();
      this.continueButton.clearActions();
      this.settingButton.clearActions();
      this.backButton.setScale(0.0F);
      this.retryButton.setScale(0.0F);
      this.continueButton.setScale(0.0F);
      this.settingButton.setScale(0.0F);
      this.backButton.addAction(Actions.scaleTo(1.0F, 1.0F, 0.5F, Interpolation.elasticOut));
      this.retryButton.addAction(Actions.scaleTo(1.0F, 1.0F, 0.5F, Interpolation.elasticOut));
      this.continueButton.addAction(Actions.scaleTo(1.0F, 1.0F, 0.5F, Interpolation.elasticOut));
      this.settingButton.addAction(Actions.scaleTo(1.0F, 1.0F, 0.5F, Interpolation.elasticOut));
      MainGame.timerManager.playEffect(15);
   }

   @Override
   public void dispose() {
   }

   @Override
   public void init(CompositeItem item) {
      this.mask = item.getImageById("mask");
      this.mask.setBounds(-1.0F, -1.0F, 802.0F, 482.0F);
      this.titleLabel = item.getLabelById("lb_title");
      this.backButton = item.getCompositeById("btn_back");
      this.retryButton = item.getCompositeById("btn_retry");
      this.continueButton = item.getCompositeById("btn_continue");
      this.settingButton = item.getCompositeById("btn_setting");
      this.backText = this.backButton.getLabelById("text");
      this.retryText = this.retryButton.getLabelById("text");
      this.continueText = this.continueButton.getLabelById("text");
      this.settingText = this.settingButton.getLabelById("text");
      this.backButton.addScript(new SimpleButtonScript());
      this.retryButton.addScript(new SimpleButtonScript());
      this.continueButton.addScript(new SimpleButtonScript());
      this.settingButton.addScript(new SimpleButtonScript());
      // Origin 1 centres each button's pivot, so the pop-in scales around its middle instead of
      // its lower-left corner.
      this.backButton.setOrigin(1);
      this.retryButton.setOrigin(1);
      this.continueButton.setOrigin(1);
      this.settingButton.setOrigin(1);
      ImageUtils.expandBounds(this.backButton, 10, 10);
      ImageUtils.expandBounds(this.retryButton, 10, 10);
      ImageUtils.expandBounds(this.continueButton, 10, 10);
      ImageUtils.expandBounds(this.settingButton, 10, 10);
      this.applyTexts();
      this.bindListeners();
   }
}
