/*
 * Garage dialog that pages through the leader entries in save data, shows whether each one can be
 * bought, upgraded or equipped, with prices and three stat bars, and applies those actions to the
 * game registry. init binds the widgets and attaches the click listeners. open places the cursor
 * on the last selection. The arrow, buy, upgrade and use listeners call back into the
 * package-private methods here. Each action that changes the registry saves game data and calls
 * refresh, so the visible buttons follow the stored state. PurchaseCallback2 also reads the shared
 * index field when a paid purchase completes.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.ui.item.ProgressItem;
import com.jaldania.game.utils.ImageUtils;
import com.jaldania.game.data.Strings;
import com.jaldania.game.MainGame;
import com.jaldania.game.GameSave;
import com.jaldania.game.LookupTables;

public class GarageScreen extends BaseDialog implements LookupTables {

  /**
   * Position of the entry on show. The arrow methods wrap it within 0..count-1, and
   * PurchaseCallback2 reads it after payment.
   */
  int index;

  private CompositeItem leftArrow;
  private CompositeItem rightArrow;
  private CompositeItem buyButton;
  private CompositeItem upgradeButton;
  private CompositeItem useButton;
  private CompositeItem valuesGroup;
  private CompositeItem nameGroup;
  private LabelItem usedLabel;
  private LabelItem useLabel;
  private LabelItem priceLabel;
  private LabelItem upgradePriceLabel;
  private ProgressItem[] valueItems;
  private ImageItem bgImage;
  private ImageItem leaderImage;
  private ImageItem nameBgImage;
  private ImageItem nameImage;

  public GarageScreen() {
    loadUi("scr_leader");
  }

  /**
   * Fills the equipped label and the use button's caption from localized strings; init calls it
   * once, after both labels are bound.
   */
  private void refreshLabels() {
    usedLabel.setText(Strings.get(192));
    useLabel.setText(Strings.get(191));
  }

  private void registerListeners() {
    leftArrow.addListener(new ArrowLeftListener(this));
    rightArrow.addListener(new ArrowRightListener(this));
    buyButton.addListener(new BuyListener(this));
    upgradeButton.addListener(new UpgradeListener(this));
    useButton.addListener(new UseListener(this));
  }

  /**
   * Steps back one entry and wraps from the first entry to the last; with 5 entries, index 0
   * becomes 4. Then it redraws.
   */
  final void selectPrevious() {
    index--;
    if (index < 0)
      index = MainGame.saveData.count() - 1;
    refresh(true);
  }

  /**
   * Steps forward and wraps past the last entry back to 0; with 5 entries, index 4 becomes 0.
   */
  final void selectNext() {
    index++;
    if (index > MainGame.saveData.count() - 1)
      index = 0;
    refresh(true);
  }

  /**
   * Unlocks the current entry. A sell price of 1 sends it through the payment service, and
   * PurchaseCallback2 handles the result later. Any other sell price pays the unlock cost from the
   * registry's diamond balance.
   */
  final void purchase() {
    boolean diamond = MainGame.saveData.getSellPrice(index) == 1;
    int price = MainGame.saveData.getUnlockCost(index);

    if (diamond) {
      MainGame.screenManager.showWaiting();
      // The waiting overlay stays up until the callback hides it. The product id is offset by the
      // entry index, so entry 2 requests 22.
      MainGame.paymentService.requestPay(20 + index, "", new PurchaseCallback2(this, price));
    } else {
      // When the balance is too low, a message is shown and the charge dialog opens with its
      // pending tab preset to 3.
      if (MainGame.gameRegistry.getDiamonds() < price) {
        MainGame.screenManager.showToast(Strings.get(20));
        GameSave.pendingTab = 3;
        MainGame.screenManager.openDialog("Charge");
      } else {
        // Grants the entry and makes the same setNewLoginFlag call that equip makes. Data is saved
        // before refresh, so the buttons reflect what was stored.
        MainGame.gameRegistry.buyLeader(index, true, false);
        MainGame.gameRegistry.setNewLoginFlag(index);
        MainGame.gameRegistry.saveGameData();
        refresh(false);
         MainGame.timerManager.trigger(19);
      }
    }
  }

  /**
   * Raises the current entry one level when the balance covers getThreshold for its present level.
   * At level 2 the cost is getThreshold(index, 2), and the stored level becomes 3.
   */
  final void upgrade() {
    int level = MainGame.gameRegistry.getLeaderSlot(index);
    int gold = MainGame.gameRegistry.getDiamonds();
    int cost = MainGame.saveData.getThreshold(index, level);
    if (gold < cost) {
      MainGame.screenManager.showToast(Strings.get(20));
      GameSave.pendingTab = 3;
      MainGame.screenManager.openDialog("Charge");
    } else {
      level++;
      // The new level is stored, the cost is spent and saved, and only then is derived state
      // recomputed.
      MainGame.gameRegistry.setLeaderSlot(index, level);
      MainGame.gameRegistry.spendDiamonds(cost);
      MainGame.gameRegistry.saveGameData();
      MainGame.gameRegistry.refreshDerivedState();
      refresh(false);
      MainGame.screenManager.openDialog("UpgradeComplete");
      MainGame.timerManager.trigger(16);
    }
  }

  /**
   * Makes the setNewLoginFlag call for the current entry. refresh then reads getLastSelection to
   * choose between the use button and the equipped label.
   */
  final void equip() {
    MainGame.gameRegistry.setNewLoginFlag(index);
    refresh(false);
    MainGame.gameRegistry.saveGameData();
  }

  public void refresh(boolean b) {
    int level = MainGame.gameRegistry.getLeaderSlot(index);
    boolean unlocked = MainGame.gameRegistry.hasLeader(index);
    boolean equiped = index == MainGame.gameRegistry.getLastSelection();
    // Level 4 is the cap; at 4 or above, the upgrade button and its price are hidden.
    boolean max = level >= 4;
    // Exactly one of the use button, the equipped label or the buy button is visible. A locked
    // entry shows buy. An unlocked entry shows use or equipped, depending on whether it is the
    // last selection.
    useButton.setVisible(unlocked && !equiped);
    usedLabel.setVisible(unlocked && equiped);
    buyButton.setVisible(!unlocked);
    upgradeButton.setVisible(unlocked && !max);
    priceLabel.setVisible(!unlocked);
    upgradePriceLabel.setVisible(unlocked && !max);
    if (unlocked) {
      if (!max) {
        int cost = MainGame.saveData.getThreshold(index, level);
        upgradePriceLabel.setText("g" + cost);
      }
    } else {
      // The price prefix follows the same sell-price test as purchase: a sell price of 1 gets the
      // y marker and any other value gets the g marker.
      if (MainGame.saveData.getSellPrice(index) == 1) {
        priceLabel.setText("y" + MainGame.saveData.getUnlockCost(index));
      } else {
        priceLabel.setText("g" + MainGame.saveData.getUnlockCost(index));
      }
    }
    // For each of the three stats, the next-level value is looked up only when an upgrade is
    // possible. The last two bar arguments scale by 10/6 in integer math, so a value of 30 gives
    // 50 and 31 gives 51.
    for (int i = 0; i < 3; i++) {
      int level2 = MainGame.gameRegistry.getLeaderSlot(index);
      int value = MainGame.saveData.getScaledStat(index, i, level2);
      int next = 0;
      if (unlocked && !max) {
        next = MainGame.saveData.getScaledStat(index, i, level2+1);
      }
      int max2 = MainGame.saveData.getStatValue(index, i);

      valueItems[i].show(Strings.get(185 + max2), value, next - value, value * 10 / 6,
              next * 10 / 6);
      valueItems[i].reset();
    }
    // Name and portrait drawables are looked up by keys from save data. Both images are then
    // packed so each takes its new region's size.
    nameImage.setDrawable(MainGame.screenManager.getDrawable(MainGame.saveData.getNameKey(index)));
    leaderImage.setDrawable(MainGame.screenManager.getDrawable(MainGame.saveData.getKey(index)));
    nameImage.pack();
    leaderImage.pack();
  }

  @Override
  public void act(float delta) {
  }

  /**
   * Opens on the last selected entry, or on the first entry when the registry returns -1.
   */
  @Override
  public void open() {
    MainGame.screenManager.setHeader("Garage");
    index = MainGame.gameRegistry.getLastSelection();
    if (index == -1) index = 0;
    refresh(true);
  }

  @Override
  public void dispose() {
  }

  /**
   * Binds widgets by id from the loaded layout. The bars, buy, upgrade and use buttons, price
   * labels and equipped label are looked up inside the values group, not the root.
   */
  @Override
  public void init(CompositeItem ui) {
    leftArrow = ui.getCompositeById("btn_arrowleft");
    rightArrow = ui.getCompositeById("btn_arrowright");
    leaderImage = ui.getImageById("leader");

    valuesGroup = ui.getCompositeById("values");
    valueItems = new ProgressItem[3];
    // Each stat slot gets its own ProgressItem script, primed with empty values until the first
    // refresh.
    for (int i = 0; i < 3; i++) {
      ProgressItem item = new ProgressItem();
      valuesGroup.getCompositeById("value" + i).addScript(item);
      valueItems[i] = item;
      item.show("", 0, 0, 0, 0);
    }

    buyButton = valuesGroup.getCompositeById("btn_buy");
    upgradeButton = valuesGroup.getCompositeById("btn_upgrade");
    priceLabel = valuesGroup.getLabelById("lb_price");
    upgradePriceLabel = valuesGroup.getLabelById("lb_price_upgrade");

    usedLabel = valuesGroup.getLabelById("lb_used");
    useButton = valuesGroup.getCompositeById("btn_use");
    useLabel = useButton.getLabelById("text");

    nameGroup = ui.getCompositeById("name");
    nameImage = nameGroup.getImageById("name");
    nameBgImage = nameGroup.getImageById("bg");

    bgImage = ui.getImageById("bg");
    // garageRegion must already exist here; LoadingScreen2 creates it at load step 11.
    bgImage.setDrawable(new TextureRegionDrawable(MainGame.screenManager.garageRegion));

    leftArrow.addScript(new SimpleButtonScript());
    rightArrow.addScript(new SimpleButtonScript());
    useButton.addScript(new SimpleButtonScript());
    buyButton.addScript(new SimpleButtonScript());
    upgradeButton.addScript(new SimpleButtonScript());

    ImageUtils.expandBounds(leftArrow, 30, 30);
    ImageUtils.expandBounds(rightArrow, 30, 30);
    ImageUtils.expandBounds(useButton, 10, 10);

    // Both calls come after every lookup, because refreshLabels needs the labels bound and
    // registerListeners needs the buttons bound.
    refreshLabels();
    registerListeners();

    leaderImage.setOrigin(Align.right);
    nameImage.setOrigin(Align.center);

    priceLabel.dataVO.style = "font0";
    priceLabel.renew();
    upgradePriceLabel.dataVO.style = "font0";
    upgradePriceLabel.renew();
  }
}
