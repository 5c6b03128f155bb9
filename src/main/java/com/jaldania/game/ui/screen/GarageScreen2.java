/*
 * Runs the garage dialog, where the player steps through cars, sees the selected one in a 3D
 * scene, buys a locked car with diamonds or through the payment service, and upgrades all three
 * attributes of an owned car at once. init looks up the layout's widgets, binds their listeners
 * and computes the static bar ranges, so it must run before refresh or refreshUpgradeValues, which
 * read those widgets and ranges. The selected car is the hero slot held in MainGame.gameRegistry;
 * selectPrevious, selectNext, promote, upgrade and open change or read it, then call refresh to
 * rebuild the 3D world and toggle the buy and upgrade controls. Each frame, act draws the
 * background and the world and drives the tutorial stages reported by missionManager.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.jaldania.game.GameSave;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.PropTable;
import com.jaldania.game.data.Strings;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.ui.item.StatBar;
import com.jaldania.game.utils.DebugLog;
import com.jaldania.game.utils.FixedMath;
import com.jaldania.game.utils.ImageUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.actor.SpriterActor;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class GarageScreen2 extends BaseDialog implements LookupTables {

	// Value ranges of the three attributes, used to normalize the upgrade bars.
	private static int costBase0;
	/**
	 * costBaseN is the lower end and costCapN the upper end for attribute slot N. They are static,
	 * so every instance shares the values written by the most recent computeUpgradeBounds call.
	 */
	private static int costCap0;
	private static int costBase1;
	private static int costCap1;
	private static int costBase2;
	private static int costCap2;

	private static int bitFlag = 1 << 18;

	// Pressed-state images of the RMB buy button, per car.
	private static String[] buyButtonImages = { "btnbuyanxia", "btnbuyanxia", "btnbuyanxia", "12yuanniuanxia", "btnbuyanxia", "15yuanniuanxia", "20yuanniuanxia", "23yuanniuanxia", "18yuanniuanxia", "btnbuyanxia", "btnbuyanxia" };

	// Spriter entity ids of the RMB buy button, per car.
	private static int[] entityIds = new int[11];

	/**
	 * String ids of the three attribute titles, indexed by slot 0 to 2 and passed to Strings.get.
	 */
	private final static int[] attrTextIds = { 17, 18, 19 };

	private CompositeItem btnStart;
	private LabelItem lbMax;
	private LabelItem lbCarPrice;
	private LabelItem lbUpgradePrice;
	private LabelItem kefuText;
	private CompositeItem bottomPanel;
	private SpriterActor normalSpriter;
	private ImageItem pressedImage;
	private ImageItem skillImage;

	// Unlock condition shown on the locked buy button.
	private LabelItem lbCondition;

	// Initial X of btn_sign; shifted left when btn_xinshou is hidden.
	private float signX;

	// Initial X of btn_kefu; shifted left when btn_xinshou is hidden.
	private float kefuX;

	// Reference anchor point for name-plate positioning; name is centered here.
	private Vector2 namePosition;
	/**
	 * One StatBar per attribute slot, created in init as a script on the layout children
	 * upgradevalue0 to upgradevalue2.
	 */
	private StatBar[] upgradeValues;
	private CompositeItem btnArrowLeft;
	private CompositeItem btnArrowRight;
	private CompositeItem btnGift;
	private CompositeItem btnNewbie;
	private CompositeItem btnSign;
	private CompositeItem btnLeader;
	private CompositeItem btnBuy;
	private CompositeItem btnBuyRmb;
	private CompositeItem btnBuyLocked;
	private CompositeItem btnUpgrade;
	private CompositeItem btnKefu;

	// May be null when the layout has no such button.
	private CompositeItem btnVideo;

	// May be null when the layout has no such button.
	private CompositeItem btnSocial;
	private CompositeItem btnRank;
	private CompositeItem btnFriend;
	private CompositeItem btnRedeem;
	private ImageItem classImage;
	private ImageItem nameImage;
	private ImageItem iconImage;
	/**
	 * Seconds gathered since the last video-button check; tickVideoButton resets it to 0.
	 */
	private float videoTimer = 0f;
	private float videoInterval = 5f; // check every 5 seconds
	/**
	 * Lets open show the Sign dialog at most once per instance; open clears it the first time it
	 * shows the dialog.
	 */
	private boolean signPending = true;
	/**
	 * Makes open pick a default car only on its first call, so later opens keep the player's
	 * choice.
	 */
	private boolean needsSelect = true;
	/**
	 * Used only in act, to draw the full-screen background before the 3D world.
	 */
	private SpriteBatch batch = new SpriteBatch();

	// 3D scene holding the root node and the selected car node.
	public org.ixberix.m3g.World world3d;

	/**
	 * The world is created before loadUi, and the RefreshListener registered with gameRegistry
	 * receives this screen.
	 */
	public GarageScreen2() {
		world3d = new org.ixberix.m3g.World();
		loadUi("scr_garage");
		MainGame.gameRegistry.addListener(new RefreshListener(this));
	}

	/**
	 * For example, with 0.016 s frames the check runs on about every 313th frame. The timer goes
	 * back to 0 rather than losing only the interval, so leftover time is dropped. The button
	 * stays hidden, as init leaves it, until the first check passes.
	 */
	private void tickVideoButton(float delta) {
		// Re-check the video button's availability every videoInterval seconds.
		if (btnVideo == null) {
			return;
		}
		videoTimer += delta;
		if (videoTimer >= videoInterval) {
			videoTimer = 0f;
			btnVideo.setVisible(MainGame.paymentChannel != null && MainGame.paymentChannel.isReady());
		}
	}

	/**
	 * Fills the three stat bars for the given car. For each slot it takes a base stat, scales it
	 * with FixedMath.mul by the multiplier for the owned level, and maps it into that slot's
	 * costBase..costCap range with inverseLerp. When the car is owned and below level 4, it also
	 * maps the value at the next level. Without a next level, nextValue stays 0. The two
	 * percentages come from toFloat times 100, truncated: a mapped value of 0.62 shows as 62.
	 */
	private void refreshUpgradeValues(int car) {
		for (int slot = 0; slot < 3; slot++) {
			int nextLevel = MainGame.gameRegistry.getCellValue(car, slot) + 1;
			// Levels run from 0 to 4, so canUpgrade holds only when the car is owned and the next
			// level is 4 or lower.
			boolean canUpgrade = MainGame.gameRegistry.containsItem((byte) car) && nextLevel <= 4;
			int curValue;
			int nextValue = 0;
			int ownedMultiplier = MainGame.statsData.getUpgradeValue(slot, car);

			switch (slot) {
			case 0:
				// The last valid level index. For example, getMaxLevel 10 reads the reward at
				// level 9, the same value computeUpgradeBounds uses for slot 0.
				byte topLevel = (byte) (MainGame.profileData.getMaxLevel(car) - 1);
				int baseCurrent = MainGame.profileData.getReward(car, topLevel);
				int baseProgress = FixedMath.inverseLerp(costBase0, costCap0, baseCurrent);
				curValue = FixedMath.inverseLerp(costBase0, costCap0, FixedMath.mul(baseCurrent, ownedMultiplier));
				if (canUpgrade) {
					int upgradeValues = FixedMath.mul(baseCurrent, MainGame.statsData.valueAt(slot, car, nextLevel));
					nextValue = FixedMath.inverseLerp(costBase0, costCap0, upgradeValues);
				}
				break;

			case 1:
				// Slot 1 uses the speed at level 0 as its base, matching computeUpgradeBounds.
				int speedBase = MainGame.profileData.getSpeed(car, (byte) 0);
				int cmpSpeedProgress = FixedMath.inverseLerp(costBase1, costCap1, speedBase);
				curValue = FixedMath.inverseLerp(costBase1, costCap1, FixedMath.mul(speedBase, ownedMultiplier));
				if (canUpgrade) {
					int upgradeValues = FixedMath.mul(speedBase, MainGame.statsData.valueAt(slot, car, nextLevel));
					nextValue = FixedMath.inverseLerp(costBase1, costCap1, upgradeValues);
				}
				break;

			case 2:
				// Slot 2 uses getStat11 as its base, matching computeUpgradeBounds.
				int topSpeedBase = MainGame.profileData.getStat11(car);
				int comparisonProgress = FixedMath.inverseLerp(costBase2, costCap2, topSpeedBase);
				curValue = FixedMath.inverseLerp(costBase2, costCap2, FixedMath.mul(topSpeedBase, ownedMultiplier));
				if (canUpgrade) {
					int upgradeValues = FixedMath.mul(topSpeedBase, MainGame.statsData.valueAt(slot, car, nextLevel));
					nextValue = FixedMath.inverseLerp(costBase2, costCap2, upgradeValues);
				}
				break;

			default:
				curValue = 0;
				break;
			}

			// Current value and the change the next upgrade brings.
			upgradeValues[slot].show(Strings.get(attrTextIds[slot]), curValue, nextValue - curValue, (int) (FixedMath.toFloat(curValue) * 100), (int) (FixedMath.toFloat(nextValue) * 100));
			upgradeValues[slot].reset();
		}
	}

	/**
	 * With isRankUp it only records the promotion index from getStat9 and opens the Promotion
	 * dialog. Otherwise it compares the diamond balance with the car's getStat7 price. If the
	 * balance is short, it shows toast 20 and opens the Charge dialog on tab 3. If not, it buys
	 * and selects the car, saves, and refreshes without the name animation.
	 */
	final void promote(boolean isRankUp) {
		byte car = (byte) MainGame.gameRegistry.getHeroSlot();
		if (isRankUp) {
			GameSave.promotionIndex = MainGame.profileData.getStat9(car);
			MainGame.screenManager.showDialog("Promotion");
			return;
		}
		if (MainGame.gameRegistry.getDiamonds() < MainGame.profileData.getStat7(car)) {
			MainGame.screenManager.showToast(Strings.get(20));
			GameSave.pendingTab = 3;
			MainGame.screenManager.showDialog("Charge");
			return;
		}
		MainGame.gameRegistry.buyItem(car, true, false);
		MainGame.gameRegistry.setCurrentItem(car); // auto-select the newly purchased car
		MainGame.gameRegistry.saveGameData();
		refresh(false);
		MainGame.timerManager.play(19);
	}

	/**
	 * Wraps backwards over all cars counted by countFlagged. With 8 cars, slot 0 goes to 7.
	 * refresh(true) replays the name and class animation.
	 */
	final void selectPrevious() {
		int prev = MainGame.gameRegistry.getHeroSlot() - 1;
		if (prev < 0) {
			prev = MainGame.profileData.countFlagged() - 1;
		}
		MainGame.gameRegistry.setHeroSlot(prev);
		refresh(true);
	}

	/**
	 * Wraps forwards; with 8 cars, slot 7 goes to 0.
	 */
	final void selectNext() {
		int next = MainGame.gameRegistry.getHeroSlot() + 1;
		if (next > MainGame.profileData.countFlagged() - 1) {
			next = 0;
		}
		MainGame.gameRegistry.setHeroSlot(next);
		refresh(true);
	}

	/**
	 * Scans every car for the same three base stats refreshUpgradeValues uses and keeps each
	 * slot's minimum and maximum. These become the static ranges that the stat bars are normalized
	 * against. With no cars, each minimum stays Integer.MAX_VALUE and each maximum stays 0.
	 */
	private void computeUpgradeBounds() {
		int minS2 = Integer.MAX_VALUE;
		int carCount = MainGame.profileData.countFlagged();
		int maxS2 = 0;
		int minS1 = Integer.MAX_VALUE;
		int maxS1 = 0;
		int minS0 = Integer.MAX_VALUE;
		int maxS0 = 0;
		for (int car = 0; car < carCount; car++) {
			for (int slot = 0; slot < 3; slot++) {
				switch (slot) {
				case 0:
					byte topLevel = (byte) (MainGame.profileData.getMaxLevel(car) - 1);
					int topValue = MainGame.profileData.getReward(car, topLevel);
					if (minS0 > topValue) {
						minS0 = topValue;
					}
					if (maxS0 < topValue) {
						maxS0 = topValue;
					}
					break;

				case 1:
					int midValue = MainGame.profileData.getSpeed(car, (byte) 0);
					if (minS1 > midValue) {
						minS1 = midValue;
					}
					if (maxS1 < midValue) {
						maxS1 = midValue;
					}
					break;

				case 2:
					int bottomValue = MainGame.profileData.getStat11(car);
					if (minS2 > bottomValue) {
						minS2 = bottomValue;
					}
					if (maxS2 < bottomValue) {
						maxS2 = bottomValue;
					}
					break;

				}
			}
		}
		// Upper bound uses the level-4 multiplier; lower bound is 25% below the smallest base value.
		int ownedMultiplier = MainGame.statsData.valueAt(0, 0, 4);
		// minS0 >> 2 is a quarter, rounded down for non-negative values. A minimum of 200 gives a
		// base of 200 - 50 = 150. The cap is the largest base scaled by car 0's level-4 multiplier
		// for the same slot.
		costBase0 = minS0 - (minS0 >> 2);
		costCap0 = FixedMath.mul(maxS0, ownedMultiplier);
		ownedMultiplier = MainGame.statsData.valueAt(1, 0, 4);
		costBase1 = minS1 - (minS1 >> 2);
		costCap1 = FixedMath.mul(maxS1, ownedMultiplier);
		ownedMultiplier = MainGame.statsData.valueAt(2, 0, 4);
		costBase2 = minS2 - (minS2 >> 2);
		costCap2 = FixedMath.mul(maxS2, ownedMultiplier);
	}

	/**
	 * Treats slot 0's level as the car's level. All three slots are raised together, so they stay
	 * equal. At level 4 or higher it returns without doing anything.
	 */
	final void upgrade() {
		byte car = (byte) MainGame.gameRegistry.getHeroSlot();
		byte curLv = MainGame.gameRegistry.getCellValue(car, 0);
		DebugLog.log("curLv : " + curLv);
		if (curLv >= 4) {
			return;
		}

		// Total upgrade cost across all three attributes.
		int totalCost = 0;
		for (int slot = 0; slot < 3; slot++) {
			// The cost table is indexed by slot and current level, then scaled by the car's
			// getStat10 factor. refresh computes the same total for lbUpgradePrice, so the two
			// must change together.
			int levelCost = FixedMath.mul(MainGame.statsData.getCosts()[slot][curLv], MainGame.profileData.getStat10(car));
			totalCost += levelCost;
		}

		// Apply the upgrade cost ratio; 0 is treated as 100%.
		int vipLevel = MainGame.gameRegistry.getVipLevel();
		int curCostRatio = MainGame.settingsData.getProp(vipLevel, PropTable.SLOT_SHIELD);
		if (curCostRatio == 0) {
			curCostRatio = 100;
		}
		// Integer math truncates. A total of 299 at a ratio of 80 becomes 23920 / 100 = 239.
		totalCost = totalCost * curCostRatio / 100;
		if (MainGame.gameRegistry.getDiamonds() < totalCost) {
			MainGame.screenManager.showToast(Strings.get(20));
			GameSave.pendingTab = 3;
			MainGame.screenManager.showDialog("Charge");
		} else {
			// Each slot's level is read again, so every slot is raised by one from its own stored
			// value.
			for (int slot = 0; slot < 3; slot++) {
				curLv = MainGame.gameRegistry.getCellValue(car, slot);
				byte nextLevel = (byte) (curLv + 1);
				MainGame.gameRegistry.setCellValue(car,slot, nextLevel);
			}
			// The save runs after both the level change and the diamond spend, so the stored data
			// holds both.
			MainGame.gameRegistry.spendDiamonds(totalCost);
			MainGame.gameRegistry.saveGameData();
			refresh(false);
			MainGame.screenManager.showDialog("UpgradeComplete");
			MainGame.timerManager.play(16);
		}
	}

	/**
	 * Sets the btn_kefu caption to string 171. init calls it once.
	 */
	private void updateKefuLabel() {
		kefuText.setText(Strings.get(171));
	}

	/**
	 * Each listener receives this screen. btnVideo gets one only when the layout has it. The
	 * social, rank and friend buttons get one only when purchaseChannel exists, the same condition
	 * init uses before adding their button scripts.
	 */
	private void bindListeners() {
		btnArrowLeft.addListener(new CloseClickListener(this));
		btnArrowRight.addListener(new OpenClickListener(this));
		btnBuy.addListener(new SelectedItemClickListener(this));
		btnBuyRmb.addListener(new StartClickListener(this));
		btnKefu.addListener(new ServiceClickListener(this));
		if (btnVideo != null) {
			btnVideo.addListener(new PurchaseClickListener(this));
		}
		btnUpgrade.addListener(new ResumeClickListener(this));
		btnStart.addListener(new LevelButtonListener(this));
		btnGift.addListener(new PropsGiftBagClickListener(this));
		btnNewbie.addListener(new FreshGiftBagClickListener(this));
		btnSign.addListener(new SignMonthClickListener(this));
		btnLeader.addListener(new LeaderClickListener(this));
		btnRedeem.addListener(new RedeemClickListener(this));
		if (MainGame.purchaseChannel != null) {
			btnSocial.addListener(new ActionJClickListener(this));
			btnRank.addListener(new ActionKClickListener(this));
			btnFriend.addListener(new ActionLClickListener(this));
		}
	}

	final void openSocial() {
		if (MainGame.purchaseChannel != null) {
			MainGame.purchaseChannel.open();
		}
	}

	final void openRank() {
		MainGame.screenManager.showDialog("Rank");
	}

	final void openFriendList() {
		MainGame.screenManager.showDialog("FriendList");
	}

	/**
	 * Rebuilds the screen for the current hero slot. It poses the car, refills the world with
	 * leftBone and the car node at the origin, and updates the stat bars. It then shows either the
	 * purchase controls (car not owned) or the start and upgrade controls (car owned). With
	 * animate it also swaps and animates the class and name images. Every call updates the newbie
	 * and sign row and the leader icon.
	 */
	public void refresh(boolean animate) {
		int car = MainGame.gameRegistry.getHeroSlot();

		MainGame.resourceLoader.selectPose(car);

		// Clearing first keeps earlier cars' nodes out of the world when the slot changes.
		world3d.removeAll();
		world3d.addChild((org.ixberix.m3g.Node2) MainGame.resourceLoader.leftBone);
		world3d.addChild(MainGame.resourceLoader.currentBones[1]);
		MainGame.resourceLoader.currentBones[1].setTranslation(0.0F, 0.0F, 0.0F);
		refreshUpgradeValues(car);

		if (!MainGame.gameRegistry.containsItem((byte) MainGame.gameRegistry.getHeroSlot())) {
			// Car is locked: show purchase UI.
			btnStart.setVisible(false);
			btnUpgrade.setVisible(false);
			lbCarPrice.setVisible(true);
			lbMax.setVisible(false);
			lbUpgradePrice.setVisible(false);

			// Check whether the player has cleared enough levels to unlock this car.
			int requiredPower = MainGame.profileData.getStat1(car);
			int cleared = 0;
			// cleared ends as the highest slot index whose reward is taken, not a count. With
			// rewards taken at slots 0, 1 and 4 it is 4, so a requirement of 3 enables btnBuy,
			// while a requirement of 5 shows "6" on the lock. When no reward is taken, cleared
			// stays 0, so a requirement of 0 still unlocks.
			for (int slot = 0; slot < MainGame.levelData.getCount(); slot++) {
				if (MainGame.gameRegistry.isRewardTaken(slot)) {
					cleared = slot;
				}
			}
			if (requiredPower <= cleared) {
				// Unlocked by level progress; enable the coin-purchase button.
				btnBuy.setVisible(true);
				btnBuyLocked.setVisible(false);
			} else {
				// Not yet unlocked; show lock overlay with the required level number.
				btnBuy.setVisible(false);
				btnBuyLocked.setVisible(true);
				lbCondition.setText(String.valueOf((requiredPower + 1)));
			}

			if (MainGame.profileData.isStat8Set(car)) {
				// Car is bought through the payment service.
				btnBuyLocked.setVisible(false);
				if (MainGame.paymentService.isSupported()) {
					btnBuyRmb.setVisible(false);
					if (MainGame.paymentService.isSupported()) {
						lbCarPrice.dataVO.style = "ch";
						lbCarPrice.renew();
					}
					lbCarPrice.setColor(Color.GOLD);
					// The payment price is looked up at getStat9 + 14.
					lbCarPrice.setText(MainGame.paymentService.getPrice((MainGame.profileData.getStat9(car) + 14)));
					btnBuy.setVisible(true);
				} else {
					btnBuyRmb.setVisible(true);
					// entityIds has entries set only for cars 3, 5, 6, 7 and 8; the other cars get
					// entity 0.
					normalSpriter.setEntity(entityIds[car]);
					btnBuy.setVisible(false);
					lbCarPrice.setVisible(false);
				}
			} else {
				btnBuyRmb.setVisible(false);
				int price = MainGame.profileData.getStat7(car);
				int vip = MainGame.gameRegistry.getVipLevel();
				int coinDiscount =  MainGame.settingsData.getProp(vip, PropTable.SLOT_COINS);
				if (coinDiscount == 0) {
					coinDiscount = 100;
				}
				if (MainGame.paymentService.isSupported()) {
					lbCarPrice.dataVO.style = "font1";
					lbCarPrice.renew();
				}
				// The price is scaled by the SLOT_COINS ratio for the VIP level, and 0 counts as
				// 100. A price of 5000 at 90 shows "g4500".
				lbCarPrice.setText("g" + String.valueOf(coinDiscount * price / 100));
			}
			// buyButtonImages and entityIds each hold 11 entries, so a car index above 10 throws
			// ArrayIndexOutOfBoundsException here.
			pressedImage.setDrawable(MainGame.screenManager.loadDrawable(buyButtonImages[car]));
		} else {
			// Car is unlocked: hide the purchase UI and show upgrade controls.
			btnBuy.setVisible(false);
			btnBuyRmb.setVisible(false);
			btnBuyLocked.setVisible(false);
			btnStart.setVisible(true);
			lbCarPrice.setVisible(false);
			byte level = MainGame.gameRegistry.getCellValue(car, 0);
			if (level < 4) {
				// Not yet at max level; show upgrade button and cost.
				btnUpgrade.setVisible(true);
				lbMax.setVisible(false);
				lbUpgradePrice.setVisible(true);
				int totalCost = 0;
				for (int slot = 0; slot < 3; slot++) {
					// Same cost formula and SLOT_SHIELD ratio as upgrade, so the label matches
					// what upgrade charges.
					int levelCost = FixedMath.mul(MainGame.statsData.getCosts()[slot][level], MainGame.profileData.getStat10(car));
					totalCost += levelCost;
				}
				int vip = MainGame.gameRegistry.getVipLevel();
				int coinDiscount = MainGame.settingsData.getProp(vip, PropTable.SLOT_SHIELD);
				if (coinDiscount == 0) {
					coinDiscount = 100;
				}
				totalCost = totalCost * coinDiscount / 100;
				lbUpgradePrice.setText("g" + String.valueOf(totalCost));
			} else {
				// At max level; hide upgrade button and show "MAX" label.
				btnUpgrade.setVisible(false);
				lbMax.setVisible(true);
				lbUpgradePrice.setVisible(false);
			}
		}

		if (animate) {
			// Class codes 1 to 5 each choose a drawable. Any other code leaves iconImageName as
			// its initial value.
			int iconCode = MainGame.profileData.getStat0(car);
			String iconImageName = "";
			switch (iconCode) {
			case 1:
				iconImageName = "cji";
				break;

			case 2:
				iconImageName = "bji";
				break;

			case 3:
				iconImageName = "aji";
				break;

			case 4:
				iconImageName = "sji";
				break;

			case 5:
				iconImageName = "ss";
				break;

			}
			int nameIndex = MainGame.profileData.getStat5(car);
			classImage.setDrawable(MainGame.screenManager.loadDrawable(iconImageName));
			// Name drawables are numbered from 1, so nameIndex 2 loads "mingzi3".
			TextureRegionDrawable nameDrawable = MainGame.screenManager.loadDrawable("mingzi" + (nameIndex + 1));
			nameImage.setDrawable(nameDrawable);
			nameImage.setSize(nameDrawable.getRegion().getRegionWidth(), nameDrawable.getRegion().getRegionHeight());
			// Center the name plate horizontally on the fixed anchor point.
			nameImage.setPosition(namePosition.x - (nameImage.getWidth() / 2), namePosition.y);
			nameImage.addAction(Actions.sequence(Actions.alpha(0.0f, 0.0f), Actions.alpha(1.0f, 0.3f)));
			// The class image starts transparent at scale 0, then fades in and springs to full
			// size over 0.4 s. Origin is centred in init, so it grows from the middle.
			classImage.setColor(1f, 1f, 1f, 0f);
			classImage.setScale(0f);
			classImage.addAction(Actions.parallel(Actions.alpha(1f, 0.4f), Actions.scaleTo(1f, 1f, 0.4f, Interpolation.elasticOut)));
			classImage.pack();

			// Hidden first so that only cars 6 and 7 show a skill image.
			skillImage.setVisible(false);
			if (car == 6) {
				TextureRegionDrawable heroDrawable = MainGame.screenManager.loadDrawable("baozou");
				skillImage.setDrawable(heroDrawable);
				skillImage.setVisible(true);
			} else if (car == 7) {
				TextureRegionDrawable heroDrawable = MainGame.screenManager.loadDrawable("youling");
				skillImage.setDrawable(heroDrawable);
				skillImage.setVisible(true);
			}
		}

		final boolean newbieVisible = MainGame.paymentService.isLogin() && MainGame.gameRegistry.isNewProfile();
		this.btnNewbie.setVisible(newbieVisible);
		// Shift btn_sign left when btn_xinshou is hidden to avoid a gap in the button row.
		btnSign.setX(signX - (newbieVisible ? 0 : 100));

		// Shift btn_kefu left when btn_xinshou is hidden to avoid a gap in the button row.
		btnKefu.setX(kefuX - (newbieVisible ? 0 : 100));

		// The leader button icon comes from the drawable named by saveData.describe for the last
		// selection.
		int lastSelection = MainGame.gameRegistry.getLastSelection();
		iconImage.setDrawable(MainGame.screenManager.loadDrawable(MainGame.saveData.describe(lastSelection)));
	}

	/**
	 * Draws each frame and runs the tutorial steps that depend on missionManager's stage.
	 */
	@Override
	public void act(float delta) {
		tickVideoButton(delta);

		// Converts seconds to whole milliseconds; 0.016 s becomes 16.
		MainGame.resourceLoader.update((int) (delta * 1000));

		// Layer 1: decorative background sprite.
		batch.setProjectionMatrix(MainGame.camera.combined);
		batch.begin();
		batch.draw(MainGame.screenManager.background, 0f, 0f, 800f, 480f);
		batch.end();

		// Render the 3D scene.
		org.ixberix.m3g.Renderer renderer = org.ixberix.m3g.Renderer.getInstance();
		// leftBone serves as the camera, and its transform is reset from leftPose before each
		// render.
		world3d.setCamera(MainGame.resourceLoader.leftBone);
		MainGame.resourceLoader.leftBone.setTransform(MainGame.resourceLoader.leftPose);
		renderer.renderWorld(world3d);

		// Tutorial grant: car 0 plus one each of props 0, 1 and 2, then guide steps and a move to
		// the next stage. The stage check is the only guard, so the block runs again on any frame
		// where the stage is still 2.
		if (MainGame.missionManager.getStage() == 2) {
			MainGame.gameRegistry.buyItem((byte) 0, false, true);
			MainGame.gameRegistry.setCurrentItem((byte) 0);
			MainGame.gameRegistry.addProp(0, 1);
			MainGame.gameRegistry.addProp(2, 1);
			MainGame.gameRegistry.addProp(1, 1);
			MainGame.gameRegistry.saveGameData();
			MainGame.timerManager.play(19);
			MainGame.screenManager.setGuideSteps(new int[][] { { 5, 1 }, { 0, 1 }, { 2, 1 }, { 1, 1 } });
			refresh(false);
			MainGame.missionManager.advance();
		}
		if (MainGame.missionManager.getStage() == 4 && !MainGame.screenManager.isDialogShowing()) {
			MainGame.screenManager.showHint(Strings.get(132));
		}
		if (MainGame.missionManager.getStage() == 5 && !MainGame.screenManager.isGuideShowing())
			MainGame.screenManager.highlight(bottomPanel.getX() + btnStart.getX(), bottomPanel.getY() + btnStart.getY(), btnStart.getWidth(), btnStart.getHeight());
		if (MainGame.missionManager.getStage() == 16 && !MainGame.screenManager.isDialogShowing()) {
			MainGame.screenManager.showHint(Strings.get(139));
		}
		if (MainGame.missionManager.getStage() == 17 && !MainGame.screenManager.isGuideShowing())
			MainGame.screenManager.highlightWithHint(null, null, btnUpgrade.getX(), btnUpgrade.getY(), btnUpgrade.getWidth(), btnUpgrade.getHeight());
	}

	/**
	 * On first open it selects car 7 if owned, else car 6 if owned, else the highest-index owned
	 * car. If none is owned, the slot is left as it was.
	 */
	@Override
	public void open() {
		MainGame.screenManager.setBackScreen("MainMenu");
		if (needsSelect) {
			needsSelect = false;
			final boolean hasCar8 = MainGame.gameRegistry.containsItem((byte) 7);
			if (hasCar8) {
				MainGame.gameRegistry.setHeroSlot(7);
			} else if (!MainGame.gameRegistry.containsItem((byte) 6)) {
				for (int i = MainGame.profileData.countFlagged() - 1; i >= 0; i--) {
					if (MainGame.gameRegistry.containsItem((byte) i)){
						MainGame.gameRegistry.setHeroSlot(i);
						break;
					}
				}
			} else {
				MainGame.gameRegistry.setHeroSlot(6);
			}
		}
		refresh(true);

		// The else-if chain stops at the first matching branch, so one call opens at most one hint
		// or the Sign dialog.
		if (MainGame.missionManager.getStage() == 1 && !MainGame.screenManager.isDialogShowing()) {
			MainGame.screenManager.showHint(Strings.get(131));
		}
		else if (MainGame.missionManager.getStage() == 15 && !MainGame.screenManager.isDialogShowing()) {
			MainGame.screenManager.showHint(Strings.get(138));
		}
		else if(MainGame.missionManager.getStage() == 4 && !MainGame.screenManager.isDialogShowing()) {
			MainGame.screenManager.showHint(Strings.get(132));
		}
		else if (signPending && MainGame.gameRegistry.isNewLoginDay()) {
			signPending = false;
			GameSave.signPending = true;
			MainGame.screenManager.showDialog("Sign");
		}
	}

	@Override
	public void dispose() {
	}

	/**
	 * Order matters here. The name anchor and the signX and kefuX positions are read from the
	 * layout before any refresh moves those widgets. computeUpgradeBounds runs last, before any
	 * bar is refreshed.
	 */
	@Override
	public void init(CompositeItem item) {
		item.getImageById("_bg").setVisible(false);
		upgradeValues = new StatBar[3];
		for (int slot = 0; slot < 3; slot++) {
			StatBar statBar = new StatBar();
			CompositeItem statUiItem = item.getCompositeById("upgradevalue" + slot);
			statUiItem.addScript(statBar);
			upgradeValues[slot] = statBar;
			// Bars start empty until refresh fills them for the selected car.
			upgradeValues[slot].show(Strings.get(attrTextIds[slot]), 0, 0, 0, 0);
		}
		btnArrowLeft = item.getCompositeById("btn_arrowleft");
		btnArrowRight = item.getCompositeById("btn_arrowright");
		btnGift = item.getCompositeById("btn_libao");
		btnNewbie = item.getCompositeById("btn_xinshou");
		btnSign = item.getCompositeById("btn_sign");
		btnLeader = item.getCompositeById("btn_leader");
		iconImage = btnLeader.getImageById("icon");
		bottomPanel = item.getCompositeById("bottom");
		btnBuy = bottomPanel.getCompositeById("btn_buy");
		btnBuyRmb = bottomPanel.getCompositeById("btn_buy_rmb");
		btnBuyLocked = bottomPanel.getCompositeById("btn_buy_locked");
		skillImage = item.getImageById("skill");
		normalSpriter = btnBuyRmb.getSpriterActorById("normal");
		pressedImage = btnBuyRmb.getImageById("pressed");
		btnStart = bottomPanel.getCompositeById("btn_start");
		lbCarPrice = bottomPanel.getLabelById("lb_carprice");
		lbCondition = btnBuyLocked.getLabelById("lb_condition");
		btnUpgrade = item.getCompositeById("btn_upgrade");
		btnKefu = item.getCompositeById("btn_kefu");
		// btnVideo and btnSocial may be null. btnSocial, btnRank and btnFriend are used without a
		// null check whenever purchaseChannel exists, so the layout must then contain them.
		btnVideo = item.getCompositeById("btn_video");
		btnSocial = item.getCompositeById("btn_social");
		btnRank = item.getCompositeById("btn_rank");
		btnFriend = item.getCompositeById("btn_friend");
		btnRedeem = item.getCompositeById("btn_redeem");
		lbUpgradePrice = item.getLabelById("lb_upgradeprice");
		kefuText = btnKefu.getLabelById("text");
		lbMax = item.getLabelById("lb_max");
		classImage = item.getImageById("class");
		nameImage = item.getImageById("name");
		classImage.setOrigin(Align.center);
		nameImage.setOrigin(Align.center);
		// The anchor is the horizontal centre of the name image as laid out, used by refresh to
		// centre each name plate.
		namePosition = new Vector2(nameImage.getX() + nameImage.getWidth() / 2, nameImage.getY());
		btnUpgrade.addScript(new SimpleButtonScript());
		btnKefu.addScript(new SimpleButtonScript());
		if (btnVideo != null) {
			btnVideo.addScript(new SimpleButtonScript());
		}
		btnStart.addScript(new SimpleButtonScript());
		btnBuy.addScript(new SimpleButtonScript());
		btnBuyRmb.addScript(new SimpleButtonScript());
		btnBuyLocked.addScript(new SimpleButtonScript());
		btnArrowLeft.addScript(new SimpleButtonScript());
		btnArrowRight.addScript(new SimpleButtonScript());
		btnNewbie.addScript(new SimpleButtonScript());
		btnGift.addScript(new SimpleButtonScript());
		btnSign.addScript(new SimpleButtonScript());
		btnLeader.addScript(new SimpleButtonScript());
		btnRedeem.addScript(new SimpleButtonScript());
		if (MainGame.purchaseChannel != null) {
			btnSocial.addScript(new SimpleButtonScript());
			btnRank.addScript(new SimpleButtonScript());
			btnFriend.addScript(new SimpleButtonScript());
		} else {
			if (btnSocial != null) {
				btnSocial.setVisible(false);
			}
			if (btnRank != null) {
				btnRank.setVisible(false);
			}
		}
		if (btnFriend != null) {
			btnFriend.setVisible(false);
		}
		btnKefu.setVisible(MainGame.paymentService.isEnabled());
		if (btnVideo != null) {
			btnVideo.setVisible(false); // shown later by tickVideoButton
		}

		ImageUtils.expandBounds(btnArrowLeft, 30, 30);
		ImageUtils.expandBounds(btnArrowRight, 30, 30);
		ImageUtils.expandBounds(btnKefu, 10, 10);
		if (btnVideo != null) {
			ImageUtils.expandBounds(btnVideo, 10, 10);
		}

		if (MainGame.purchaseChannel != null) {
			ImageUtils.expandBounds(btnSocial, 10, 10);
			ImageUtils.expandBounds(btnRank, 10, 10);
			ImageUtils.expandBounds(btnFriend, 10, 10);
		}

		signX = btnSign.getX();
		kefuX = btnKefu.getX();
		// When the payment service is supported, refresh sets lbCarPrice's style per car instead.
		// renew follows every style change.
		if (!MainGame.paymentService.isSupported()) {
			lbCarPrice.dataVO.style = "font1";
			lbCarPrice.renew();
		}
		lbUpgradePrice.dataVO.style = "font1";
		lbUpgradePrice.renew();
		updateKefuLabel();
		bindListeners();
		computeUpgradeBounds();
	}

	static {
		// Only these five cars have an RMB-button entity; every other index keeps the default 0.
		entityIds[3] = 17;
		entityIds[5] = 18;
		entityIds[6] = 20;
		entityIds[7] = 22;
		entityIds[8] = 19;
	}
}
