/*
 * Shows a race-win summary. init looks up the layout's actors by id, fills the fixed texts and
 * attaches button listeners. Each open restarts the cup animation and calls showResults. That
 * method resets three follow-up flags and decides whether a car try, promotion or car unlock
 * should follow. It then schedules timed scene2d actions: the lines fade in at 0.5 s, result rows
 * slide in from 1 s, then the first-time bonus, the counted total, and last the next and retry
 * buttons. The package's actions and listeners read totalLabel, nextButton, carTry, promotion and
 * unlockedCar, and call onNext, onRetry and onBack.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jaldania.game.GameSave;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.RaceController;
import com.jaldania.game.data.Strings;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.utils.RandomUtils;
import com.jaldania.game.utils.TextFormat;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.actor.SpriterActor;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

/**
 * Dialog displayed when the player wins a race.
 * Animates the result rows read from the game's {@code resultTable}, counts up the total,
 * and may lead to the car try, promotion or car unlocked dialogs.
 */
public class WinDialog extends BaseDialog implements LookupTables {
	private LabelItem lapsLabel;
	private LabelItem copsLabel;
	private LabelItem crashBountyLabel;
	private LabelItem crashLabel;
	private LabelItem camera0Label;
	private LabelItem camera1Label;
	private LabelItem camera2Label;
	private LabelItem camera3Label;
	private LabelItem camera4Label;
	private LabelItem totalSpeedLabel;
	private LabelItem winValueLabel;
	private LabelItem rankValueLabel;
	private LabelItem timeValueLabel;
	private LabelItem driftValueLabel;
	private LabelItem coinValueLabel;
	private LabelItem bestLapValueLabel;
	private LabelItem lapsValueLabel;
	private LabelItem copsValueLabel;
	private LabelItem crashBountyValueLabel;
	private LabelItem crashValueLabel;
	private LabelItem camera0ValueLabel;
	private LabelItem camera1ValueLabel;
	private LabelItem camera2ValueLabel;
	private LabelItem camera3ValueLabel;
	private LabelItem camera4ValueLabel;
	private LabelItem totalSpeedValueLabel;

	/**
	 * Set when a car tied to the current item is found; ShowUnlockAction uses it only if carTry
	 * and promotion are both false.
	 */
	boolean unlockedCar;
	/**
	 * Set when a promotion index was stored in GameSave; ShowUnlockAction checks it before
	 * unlockedCar.
	 */
	boolean promotion;
	private ImageItem maskImage;
	/**
	 * Package-private because ShowNextPromptAction reads its position and size to place the
	 * highlight.
	 */
	CompositeItem nextButton;
	private SpriterActor giftButton;
	private CompositeItem retryButton;
	private CompositeItem shareButton;
	private CompositeItem backButton;
	private LabelItem nextText;
	private LabelItem retryText;
	private LabelItem shareText;
	private LabelItem backText;
	private SpriterActor cup;
	private SpriterActor light;
	private SpriterActor star;
	/**
	 * Rewritten each frame by CountTotalAction during the count-up.
	 */
	LabelItem totalLabel;
	private LabelItem firstTimeLabel;
	private CompositeItem statusPanel;
	private ImageItem line0Image;
	private ImageItem line1Image;
	private LabelItem winLabel;
	private LabelItem rankLabel;
	private LabelItem timeLabel;
	private LabelItem driftLabel;
	private LabelItem coinLabel;
	private LabelItem bestLapLabel;

	/**
	 * Only chosen when neither promotion nor unlockedCar is set; ShowUnlockAction checks it first.
	 */
	boolean carTry = false;
	
	/**
	 * Loads the dlg_win layout; the actor fields stay null until init has looked them up.
	 */
	public WinDialog() {
		loadUi("dlg_win");
	}

	/**
	 * Places a caption/value pair on row row and schedules its entrance: y is row * -20, so row 3
	 * sits at y = -60. Both start transparent, the caption at x = -100 and the value at x = 200.
	 * After row * 0.1 + 1 seconds (1.3 s for row 3) they fade in and slide to x = 0 and x = 100
	 * over 0.3 s. clearActions drops any entrance left over from an earlier opening.
	 */
	private void animateRow(LabelItem label, LabelItem value, int row) {
		final int y = row * -20;
		label.setPosition(label.getX(), y);
		value.setPosition(value.getX(), y);
		label.setVisible(true);
		value.setVisible(true);
		label.clearActions();
		Color c = label.getColor();
		c.a = 0;
		label.setColor(c);
		label.setPosition(-100f, y);
		label.addAction(Actions.sequence(
			Actions.delay(row * 0.1f + 1f),
			Actions.parallel(
				Actions.alpha(1f, 0.3f),
				Actions.moveTo(0f, y, 0.3f)
			)
		));
		value.clearActions();
		Color c2 = value.getColor();
		c2.a = 0;
		value.setColor(c2);
		value.setPosition(200f, y);
		value.addAction(Actions.sequence(
			Actions.delay(row * 0.1f + 1f),
			Actions.parallel(
				Actions.alpha(1f, 0.3f),
				Actions.moveTo(100f, y, 0.3f)
			)
		));
	}

	/**
	 * The row captions use string ids 66 to 80 and 111, the same ids showResults matches in column
	 * 0 of resultTable.
	 */
	private void setLabelTexts() {
		nextText.setText(Strings.getString(32));
		retryText.setText(Strings.getString(61));
		shareText.setText(Strings.getString(62));
		backText.setText(Strings.getString(63));
		winLabel.setText(Strings.getString(111));
		rankLabel.setText(Strings.getString(66));
		timeLabel.setText(Strings.getString(67));
		driftLabel.setText(Strings.getString(68));
		coinLabel.setText(Strings.getString(69));
		bestLapLabel.setText(Strings.getString(70));
		lapsLabel.setText(Strings.getString(71));
		copsLabel.setText(Strings.getString(72));
		crashBountyLabel.setText(Strings.getString(73));
		crashLabel.setText(Strings.getString(74));
		camera0Label.setText(Strings.getString(75));
		camera1Label.setText(Strings.getString(76));
		camera2Label.setText(Strings.getString(77));
		camera3Label.setText(Strings.getString(78));
		camera4Label.setText(Strings.getString(79));
		totalSpeedLabel.setText(Strings.getString(80));
	}

	/**
	 * Must run after init has found the buttons; each listener keeps this dialog so it can call
	 * onNext, onRetry or onBack.
	 */
	private void bindListeners() {
		nextButton.addListener(new NextButtonListener(this));
		retryButton.addListener(new RetryButtonListener(this));
		backButton.addListener(new BackButtonListener(this));
		giftButton.addListener(new GiftButtonListener(this));
		shareButton.addListener(new ShareButtonListener(this));
	}

	/**
	 * Resets progress, restarts the stage and removes the dialog; NextButtonListener calls it at
	 * mission stage 14.
	 */
	final void onRetry() {
		MainGame.gameSettings.resetProgress();
		MainGame.gameSettings.restartStage();
		removeItem();
	}

	final void onNext() {
		MainGame.gameSettings.resetProgress();
		MainGame.gameSettings.advanceStage();
		removeItem();
	}

	/**
	 * Removes the dialog first, then starts the current item's level again through loadGame; wired
	 * to the retry button.
	 */
	final void onBack() {
		removeItem();
		loadGame();
	}

	/**
	 * Looks up the level base and bonus for the current item code and stores them with tier/mode 3
	 * in the registry. It then clears the restart flag and shows the GameLoading screen.
	 */
	private void loadGame() {
		byte item = MainGame.gameRegistry.getItemCode();
		int base = MainGame.levelData.getLevelBase(item);
		int bonus = MainGame.levelData.getLevelBonus(item);
		MainGame.gameRegistry.setTierAndMode(3, item);
		MainGame.gameRegistry.setRewardLevel(bonus);
		MainGame.gameRegistry.setRecordSlot(base);
		GameSave.levelRestartFlag = false;
		MainGame.screenManager.showScreen("GameLoading");
		// When registry counter 3 is positive, one unit is spent and saved and introPending is
		// set; otherwise introPending is cleared, so it is assigned on both paths.
		if (MainGame.gameRegistry.getProgress(3) > 0) {
			MainGame.gameRegistry.subtractProgress(3, 1);
			MainGame.gameRegistry.saveGameData();
			RaceController.introPending = true;
		} else {
			RaceController.introPending = false;
		}
		GameSave.forceFlag = false;
		MainGame.gameRegistry.updateTierFlags();
	}

	/**
	 * Hides every caption and value, so rows absent from this race's resultTable stay hidden; only
	 * animateRow shows them again.
	 */
	private void hideResultLabels() {
		winLabel.setVisible(false);
		rankLabel.setVisible(false);
		timeLabel.setVisible(false);
		driftLabel.setVisible(false);
		coinLabel.setVisible(false);
		bestLapLabel.setVisible(false);
		lapsLabel.setVisible(false);
		copsLabel.setVisible(false);
		crashBountyLabel.setVisible(false);
		crashLabel.setVisible(false);
		camera0Label.setVisible(false);
		camera1Label.setVisible(false);
		camera2Label.setVisible(false);
		camera3Label.setVisible(false);
		camera4Label.setVisible(false);
		totalSpeedLabel.setVisible(false);
		winValueLabel.setVisible(false);
		rankValueLabel.setVisible(false);
		timeValueLabel.setVisible(false);
		driftValueLabel.setVisible(false);
		coinValueLabel.setVisible(false);
		bestLapValueLabel.setVisible(false);
		lapsValueLabel.setVisible(false);
		copsValueLabel.setVisible(false);
		crashBountyValueLabel.setVisible(false);
		crashValueLabel.setVisible(false);
		camera0ValueLabel.setVisible(false);
		camera1ValueLabel.setVisible(false);
		camera2ValueLabel.setVisible(false);
		camera3ValueLabel.setVisible(false);
		camera4ValueLabel.setVisible(false);
		totalSpeedValueLabel.setVisible(false);
	}

	private void showResults() {
		carTry = false;
		hideResultLabels();
		unlockedCar = false;
		promotion = false;
		int[][] results = MainGame.gameSettings.resultTable;
		// Start time for what follows the rows, taken from the raw row count. With 5 rows it is
		// 0.5 + 1.5 = 2.0 s, just after the last row (start 1.4 s + 0.3 s) ends. Rows with unknown
		// ids still add 0.1 s.
		float delay = results.length * 0.1f + 1.5f;
		line0Image.clearActions();
		line0Image.setColor(1, 1, 1, 0);
		line0Image.addAction(Actions.sequence(
			Actions.delay(0.5f),
			Actions.parallel(
				Actions.alpha(1f, 0.3f)
			)
		));
		line1Image.clearActions();
		line1Image.setColor(1, 1, 1, 0);
		line1Image.addAction(Actions.sequence(
			Actions.delay(0.5f),
			Actions.parallel(
				Actions.alpha(1f, 0.3f)
			)
		));
		// The bonus line fades in at delay and pushes everything after it back 0.5 s; with 5 rows
		// it appears at 2.0 s and the total at 2.5 s.
		if (MainGame.gameSettings.firstTimeBonus > 0) {
			firstTimeLabel.setVisible(true);
			firstTimeLabel.setText(Strings.getString(65, MainGame.gameSettings.firstTimeBonus));
			firstTimeLabel.clearActions();
			Color c = firstTimeLabel.getColor();
			c.a = 0;
			firstTimeLabel.setColor(c);
			firstTimeLabel.addAction(Actions.sequence(
				Actions.delay(delay),
				Actions.parallel(
					Actions.alpha(1f, 0.3f)
				)
			));
			delay += 0.5f;
		} else {
			firstTimeLabel.setVisible(false);
		}
		// Takes the first profile index with flag 1 whose stat1 equals the current item code and
		// that the registry does not yet hold. That index goes to GameSave.unlockedCarIndex.
		if (MainGame.gameSettings.firstTimeBonus > 0) {
			for (int cid = 0; cid < MainGame.profileData.getCount(); cid++) {
				if (MainGame.profileData.hasFlag(cid, 1) && MainGame.profileData.getStat1(cid) == MainGame.gameRegistry.getItemCode() && !MainGame.gameRegistry.containsItem((byte) cid)) {
					GameSave.unlockedCarIndex = cid;
					unlockedCar = true;
					break;
				}
			}
		}
		// Needs a selected slot, a payment service that can pay, and the current item code not yet
		// held; it can be set together with unlockedCar.
		if (GameSave.selectedSlot != -1 && MainGame.paymentService.canPay() && !MainGame.gameRegistry.containsItem((byte) MainGame.gameRegistry.getItemCode())) {
			GameSave.promotionIndex = MainGame.profileData.getStat9(MainGame.gameRegistry.getItemCode());
			promotion = true;
		}
		// level ends as the highest index whose reward is taken, or 0 if none is; a car try is
		// offered only at level 2, and only while neither item 6 nor item 7 is held.
		if (!promotion && !unlockedCar) {
			int level = 0;
			for (int index = 0; index < MainGame.levelData.getLevelCount(); index++) {
				if (MainGame.gameRegistry.isRewardTaken(index)) {
					level = index;
				}
			}
			if (level == 2 && !MainGame.gameRegistry.containsItem((byte) 6) && !MainGame.gameRegistry.containsItem((byte) 7)) {
				int itm;
				// Picks 6 when nextInt(0, 100) returns below 50, otherwise 7.
				if (RandomUtils.nextInt(0, 100) < 50) {
					itm = 0;
				} else {
					itm = 1;
				}
				itm += 6;
				GameSave.tryCarIndex = itm;
				carTry = true;
			}
		}
		// After delay the sequence plays a sound, fades in over 0.1 s, counts up for 0.7 s and
		// then runs ShowUnlockAction. The follow-up dialog therefore opens only after the count
		// ends, near 3.3 s when delay is 2.5.
		totalLabel.setText(Strings.getString(64, 0));
		totalLabel.clearActions();
		Color c = totalLabel.getColor();
		c.a = 0;
		totalLabel.setColor(c);
		totalLabel.addAction(Actions.sequence(
			Actions.delay(delay),
			new PlaySoundAction(this),
			Actions.alpha(1f, 0.1f),
			new CountTotalAction(this),
			new ShowUnlockAction(this)
		));
		// Buttons wait 2 s after the total starts, or 3 s when a follow-up was chosen: from 2.5 s
		// they grow in at 4.5 s or 5.5 s.
		if (promotion || unlockedCar || carTry) delay += 1f;
		delay += 2f;
		nextButton.clearActions();
		nextButton.setScale(0f);
		// ShowNextPromptAction runs only after the scale-up, so the highlight gets the button's
		// full-size bounds.
		nextButton.addAction(Actions.sequence(
			Actions.delay(delay),
			Actions.scaleTo(1f, 1f, 0.3f),
			new ShowNextPromptAction(this)
		));
		retryButton.clearActions();
		retryButton.setScale(0f);
		retryButton.addAction(Actions.sequence(
			Actions.delay(delay),
			Actions.parallel(
				Actions.scaleTo(1f, 1f, 0.3f)
			)
		));
		StringBuffer buf = new StringBuffer();
		// order counts only matched rows, so unknown ids leave no gap: ids 66, 99, 67 put rank on
		// row 0 and time on row 1.
		int order = 0;
		for (int i = 0; i < results.length; i++) {
			buf.setLength(0);
			// Column 0 is the caption's string id and column 1 its value. An id that appears twice
			// rewrites the same pair and moves it to the later row, because animateRow clears the
			// earlier actions.
			switch (results[i][0]) {
				case 66:
					rankValueLabel.setText(String.valueOf(results[i][1]));
					animateRow(rankLabel, rankValueLabel, order);
					order++;
					break;
				case 67:
					// Time and best lap values go through TextFormat.formatTime into the shared
					// buffer, which is emptied at the top of each pass.
					TextFormat.formatTime(results[i][1], 1, buf);
					timeValueLabel.setText(buf);
					animateRow(timeLabel, timeValueLabel, order);
					order++;
					break;
				case 68:
					driftValueLabel.setText(String.valueOf(results[i][1]));
					animateRow(driftLabel, driftValueLabel, order);
					order++;
					break;
				case 69:
					coinValueLabel.setText(String.valueOf(results[i][1]));
					animateRow(coinLabel, coinValueLabel, order);
					order++;
					break;
				case 70:
					TextFormat.formatTime(results[i][1], 1, buf);
					bestLapValueLabel.setText(buf);
					animateRow(bestLapLabel, bestLapValueLabel, order);
					order++;
					break;
				case 71:
					lapsValueLabel.setText(String.valueOf(results[i][1]));
					animateRow(lapsLabel, lapsValueLabel, order);
					order++;
					break;
				case 72:
					copsValueLabel.setText(String.valueOf(results[i][1]));
					animateRow(copsLabel, copsValueLabel, order);
					order++;
					break;
				case 73:
					crashBountyValueLabel.setText(String.valueOf(results[i][1]));
					animateRow(crashBountyLabel, crashBountyValueLabel, order);
					order++;
					break;
				case 74:
					crashValueLabel.setText(String.valueOf(results[i][1]));
					animateRow(crashLabel, crashValueLabel, order);
					order++;
					break;
				case 75:
					// Camera and total speed values get string 86 appended after the number.
					camera0ValueLabel.setText((results[i][1]) + Strings.getString(86));
					animateRow(camera0Label, camera0ValueLabel, order);
					order++;
					break;
				case 76:
					camera1ValueLabel.setText((results[i][1]) + Strings.getString(86));
					animateRow(camera1Label, camera1ValueLabel, order);
					order++;
					break;
				case 77:
					camera2ValueLabel.setText((results[i][1]) + Strings.getString(86));
					animateRow(camera2Label, camera2ValueLabel, order);
					order++;
					break;
				case 78:
					camera3ValueLabel.setText((results[i][1]) + Strings.getString(86));
					animateRow(camera3Label, camera3ValueLabel, order);
					order++;
					break;
				case 79:
					camera4ValueLabel.setText((results[i][1]) + Strings.getString(86));
					animateRow(camera4Label, camera4ValueLabel, order);
					order++;
					break;
				case 80:
					totalSpeedValueLabel.setText((results[i][1]) + Strings.getString(86));
					animateRow(totalSpeedLabel, totalSpeedValueLabel, order);
					order++;
					break;
				case 111:
					winValueLabel.setText(String.valueOf(results[i][1]));
					animateRow(winLabel, winValueLabel, order);
					order++;
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void act(float delta) {
		if (MainGame.missionManager.getStage() == 20) {
			MainGame.gameRegistry.buyLeader(0, false, true);
			MainGame.gameRegistry.setNewLoginFlag(0);
			MainGame.gameRegistry.saveGameData2();
			MainGame.missionManager.advance();
		}
		if (MainGame.missionManager.getStage() == 21) {
			MainGame.missionManager.advance();
		}
	}

	@Override
	public void open() {
		// With looping off and time rewound to 0, the cup animation plays once from its start on
		// each opening.
		cup.getPlayer().getAnimation().looping = false;
		cup.getPlayer().setTime(0);
		showResults();
	}

	@Override
	public void dispose() {
	}

	@Override
	public void init(CompositeItem widget) {
		maskImage = widget.getImageById("mask");
		nextButton = widget.getCompositeById("btn_next");
		giftButton = widget.getSpriterActorById("btn_gift");
		giftButton.setVisible(false);
		retryButton = widget.getCompositeById("btn_retry");
		shareButton = widget.getCompositeById("btn_share");
		backButton = widget.getCompositeById("btn_back");
		nextText = nextButton.getLabelById("text");
		retryText = retryButton.getLabelById("text");
		shareText = shareButton.getLabelById("text");
		backText = backButton.getLabelById("text");
		cup = widget.getSpriterActorById("cup");
		light = widget.getSpriterActorById("light");
		star = widget.getSpriterActorById("star");
		totalLabel = widget.getLabelById("lb_total");
		firstTimeLabel = widget.getLabelById("lb_firsttime");
		line0Image = widget.getImageById("line0");
		line1Image = widget.getImageById("line1");
		statusPanel = widget.getCompositeById("status");
		winLabel = statusPanel.getLabelById("lb_win");
		rankLabel = statusPanel.getLabelById("lb_rank");
		timeLabel = statusPanel.getLabelById("lb_time");
		driftLabel = statusPanel.getLabelById("lb_drift");
		coinLabel = statusPanel.getLabelById("lb_coin");
		bestLapLabel = statusPanel.getLabelById("lb_bestlap");
		lapsLabel = statusPanel.getLabelById("lb_laps");
		copsLabel = statusPanel.getLabelById("lb_cops");
		crashBountyLabel = statusPanel.getLabelById("lb_crash_bounty");
		crashLabel = statusPanel.getLabelById("lb_crash");
		camera0Label = statusPanel.getLabelById("lb_camera0");
		camera1Label = statusPanel.getLabelById("lb_camera1");
		camera2Label = statusPanel.getLabelById("lb_camera2");
		camera3Label = statusPanel.getLabelById("lb_camera3");
		camera4Label = statusPanel.getLabelById("lb_camera4");
		totalSpeedLabel = statusPanel.getLabelById("lb_totalspeed");
		winValueLabel = statusPanel.getLabelById("lb_win_value");
		rankValueLabel = statusPanel.getLabelById("lb_rank_value");
		timeValueLabel = statusPanel.getLabelById("lb_time_value");
		driftValueLabel = statusPanel.getLabelById("lb_drift_value");
		coinValueLabel = statusPanel.getLabelById("lb_coin_value");
		bestLapValueLabel = statusPanel.getLabelById("lb_bestlap_value");
		lapsValueLabel = statusPanel.getLabelById("lb_laps_value");
		copsValueLabel = statusPanel.getLabelById("lb_cops_value");
		crashBountyValueLabel = statusPanel.getLabelById("lb_crash_bounty_value");
		crashValueLabel = statusPanel.getLabelById("lb_crash_value");
		camera0ValueLabel = statusPanel.getLabelById("lb_camera0_value");
		camera1ValueLabel = statusPanel.getLabelById("lb_camera1_value");
		camera2ValueLabel = statusPanel.getLabelById("lb_camera2_value");
		camera3ValueLabel = statusPanel.getLabelById("lb_camera3_value");
		camera4ValueLabel = statusPanel.getLabelById("lb_camera4_value");
		totalSpeedValueLabel = statusPanel.getLabelById("lb_totalspeed_value");
		retryButton.addScript(new SimpleButtonScript());
		shareButton.addScript(new SimpleButtonScript());
		backButton.addScript(new SimpleButtonScript());
		nextButton.addScript(new SimpleButtonScript());
		shareButton.setVisible(false);
		backButton.setVisible(false);
		setLabelTexts();
		bindListeners();
	}
}
