/*
 * Shows a level map of up to eight pages with five slots each, which can be paged by swipe or by
 * page buttons, plus a detail panel for the selected level. There are two sets of five slot
 * actors. The front set shows the current page, while the back set waits one screen width to the
 * side. A page change swaps the sets and refills only the front from the new page, then act slides
 * both until slideOffset reaches zero. The slot and background listeners call onTouchDown,
 * onTouchDragged and onTouchUp and read page and swiped, so taps and swipes share one state.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jaldania.game.GameSave;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.ui.item.LevelNode;
import com.jaldania.game.ui.item.SelectionButton;
import com.jaldania.game.utils.TextFormat;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class LevelSelectScreen extends BaseDialog implements LookupTables {
	/**
	 * Each set lists, in order, the status rows showDetail fills. Every entry is a case of its
	 * switch and also the id of its label string, except 81, which uses string 85.
	 */
	public static final short[] rewardSetB = { 81, 82 };
	public static final short[] rewardSetA = { 70, 81, 82 };
	public static final short[] rewardSetC = { 70, 81, 82 };
	public static final short[] rewardSetF = { 83, 82 };
	public static final short[] rewardSetE = { 84, 82 };
	public static final short[] rewardSetD = { 85, 82 };
	public static final short[] rewardSetH = { 85, 82 };
	public static final short[] rewardSetG = { 85, 82 };

	private CompositeItem detailPanel;
	private CompositeItem startButton;
	private LabelItem startLabel;
	private ImageItem detailIcon;

	/**
	 * A touch down arms swiping, and a touch up or a fired swipe clears it. swiped stays set until
	 * the next touch down so slot listeners can drop the click that ends a swipe.
	 */
	private float touchStartX;
	private float touchStartY;
	private boolean swiping;

	boolean swiped;
	/**
	 * While animating, touches are ignored and act moves slideOffset toward zero by slideSpeed per
	 * second; open sets the speed to 4000, so an 800-unit slide takes 0.2 seconds.
	 */
	private boolean animating;
	private float slideOffset;
	private float slideSpeed;

	private short[] rewards;

	/**
	 * unlockedCount is the highest level index whose reward is taken, as found by open. Levels
	 * above it draw locked, and pages above unlockedCount / 5 are locked.
	 */
	private int unlockedCount;
	private int selectedLevel;

	private ImageItem background;

	private CompositeItem[] frontSlots;
	private CompositeItem[] backSlots;
	private CompositeItem[] levelButtons;

	private LevelNode[] frontSlotData;
	private LevelNode[] backSlotData;

	private SelectionButton[] levelSelectors;

	private LabelItem nameLabel;
	private LabelItem conditionLabel;
	private LabelItem conditionDetailLabel;
	private LabelItem[] statusLabels;

	/**
	 * Fifty slot positions in top-down pixel coordinates, converted in the constructor and looked
	 * up through each slot node's index.
	 */
	private int[][] slotPositions = {
			{ 75, 300 },
			{ 156, 176 },
			{ 311, 275 },
			{ 272, 390 },
			{ 494, 358 },
			{ 230, 145 },
			{ 389, 214 },
			{ 187, 286 },
			{ 107, 408 },
			{ 346, 398 },
			{ 81, 199 },
			{ 277, 226 },
			{ 238, 321 },
			{ 410, 140 },
			{ 457, 292 },
			{ 126, 276 },
			{ 177, 411 },
			{ 427, 341 },
			{ 493, 225 },
			{ 382, 155 },
			{ 113, 200 },
			{ 281, 218 },
			{ 274, 335 },
			{ 497, 324 },
			{ 418, 143 },
			{ 75, 300 },
			{ 156, 176 },
			{ 311, 275 },
			{ 272, 390 },
			{ 494, 358 },
			{ 230, 145 },
			{ 389, 214 },
			{ 187, 286 },
			{ 107, 408 },
			{ 346, 398 },
			{ 81, 199 },
			{ 277, 226 },
			{ 238, 321 },
			{ 410, 140 },
			{ 457, 292 },
			{ 126, 276 },
			{ 177, 411 },
			{ 427, 341 },
			{ 493, 225 },
			{ 382, 155 },
			{ 113, 200 },
			{ 281, 218 },
			{ 274, 335 },
			{ 497, 324 },
			{ 418, 143 } };

	/**
	 * Current front page, 0 to 7, read by the slot listeners to turn a slot number into a level
	 * number.
	 */
	int page;

	private int maxPage;

	public LevelSelectScreen() {
		super();

		// shift the positions left and flip them to a bottom-up y axis
		for (int i = 0; i < slotPositions.length; i++) {
			// For example { 75, 300 } becomes { 5, 180 }; init and act only use the converted
			// values.
			slotPositions[i][0] -= 70;
			slotPositions[i][1] = 480 - slotPositions[i][1];
		}

		loadUi("scr_lv");

		page = 0;
		maxPage = unlockedCount / 5;
	}

	/**
	 * Selecting only redraws; the start button then follows whether the new level's reward is
	 * taken.
	 */
	void selectLevel(int n) {
		this.selectedLevel = n;
		refreshSlots();
	}

	/**
	 * Name, icon and condition text come from the type (0 to 7) and selectedLevel, while the
	 * records are read for the level argument. Any other type leaves the condition null and keeps
	 * the previous call's rewards.
	 */
	private final void showDetail(int type, int level) {
		nameLabel.setText((selectedLevel + 1) + ". " + Strings.get(53 + type));
		String iconName = "guanqia1" + (type + 1);

		detailIcon.setDrawable(MainGame.screenManager.getDrawable(iconName));

		String cond = null;
		switch (type) {
		case 0:
			cond = Strings.format(99, Integer.valueOf(MainGame.levelData.getBaseSpeed(selectedLevel)));
			break;
		case 1:
			cond = Strings.get(100);
			break;
		case 2:
			cond = Strings.get(101);
			break;
		case 3:
			cond = Strings.format(102, Integer.valueOf(MainGame.levelData.getCritChance(selectedLevel)));
			break;
		case 4:
			cond = Strings.format(103, Integer.valueOf(MainGame.levelData.getCritChance(selectedLevel)));
			break;
		case 5:
			cond = Strings.format(104, Integer.valueOf(MainGame.levelData.getCritChance(selectedLevel)));
			break;
		case 6:
			cond = Strings.format(105, Integer.valueOf(50));
			break;
		case 7:
			cond = Strings.get(106);
			break;
		}
		conditionDetailLabel.setText(cond);

		switch (type) {
		case 0:
			rewards = rewardSetA;
			break;
		case 1:
			rewards = rewardSetB;
			break;
		case 2:
			rewards = rewardSetC;
			break;
		case 3:
			rewards = rewardSetD;
			break;
		case 4:
			rewards = rewardSetE;
			break;
		case 5:
			rewards = rewardSetF;
			break;
		case 6:
			rewards = rewardSetG;
			break;
		case 7:
			rewards = rewardSetH;
			break;
		}

		// Rows are hidden first so a two-entry set leaves the third blank; index advances only for
		// filled rows, and no set has more than three entries.
		for (int i = 0; i < 3; i++) {
			statusLabels[i].setVisible(false);
		}
		if (rewards != null) {
			int bestTime = MainGame.gameRegistry.getStageBest(level);
			int totalGold = MainGame.gameRegistry.getStageBonus(level);
			int totalKill = MainGame.gameRegistry.getStageScore(level);

			StringBuffer sb = new StringBuffer();
			int index = 0;
			for (int i = 0; i < rewards.length; i++) {
				sb.setLength(0);
				// For type 0, set A gives three rows: the best time, the bonus formatted as a time
				// under string 85, and the score. [#00FF00] colours the value green when font
				// markup is enabled.
				switch (rewards[i]) {
				case 70:
					TextFormat.formatTime(bestTime, 1, sb);
					statusLabels[index].setVisible(true);
					statusLabels[index].setText(Strings.get(70) + " [#00FF00]" + sb);
					index++;
					break;
				case 81:
				case 85:
					TextFormat.formatTime(totalGold, 1, sb);
					statusLabels[index].setVisible(true);
					statusLabels[index].setText(Strings.get(85) + " [#00FF00]" + sb);
					index++;
					break;
				case 82:
					statusLabels[index].setVisible(true);
					statusLabels[index].setText(Strings.get(82) + " [#00FF00]" + totalKill);
					index++;
					break;
				case 83:
					statusLabels[index].setVisible(true);
					statusLabels[index].setText(Strings.get(83) + " [#00FF00]" + totalGold);
					index++;
					break;
				case 84:
					statusLabels[index].setVisible(true);
					statusLabels[index].setText(Strings.get(84) + " [#00FF00]" + totalGold);
					index++;
					break;
				default:
					break;
				}
			}
		}
		// Only a level whose reward is taken is shown in full colour with a start button;
		// otherwise every label turns gray and the button hides.
		if (MainGame.gameRegistry.isRewardTaken(selectedLevel)) {
			nameLabel.setColor(Color.WHITE);
			conditionLabel.setColor(Color.YELLOW);
			conditionDetailLabel.setColor(Color.GREEN);
			for (int i = 0; i < 3; i++) {
				statusLabels[i].setColor(Color.WHITE);
			}
			startButton.setVisible(true);
		} else {
			nameLabel.setColor(Color.GRAY);
			conditionLabel.setColor(Color.GRAY);
			conditionDetailLabel.setColor(Color.GRAY);
			for (int i = 0; i < 3; i++) {
				statusLabels[i].setColor(Color.GRAY);
			}
			startButton.setVisible(false);
		}
	}

	/**
	 * Returning true makes libGDX send the rest of this touch, its drags and touch up, to the same
	 * listener.
	 */
	boolean onTouchDown(float x, float y) {
		boolean handled = false;
		if (!animating) {
			swiped = false;
			touchStartX = x;
			touchStartY = y;
			swiping = true;
			handled = true;
		}
		return handled;
	}

	final void onTouchDragged(float x, float y) {
		if (!animating && swiping) {
			// Only horizontal travel counts: more than 40 units right goes back a page, and more
			// than 40 units left goes forward. Clearing swiping lets one drag change the page at
			// most once.
			if (x - touchStartX > 40) {
				swiped = true;
				swiping = false;
				previousPage();
				MainGame.timerManager.trigger(17);
			} else if (x - touchStartX < -40) {
				swiped = true;
				swiping = false;
				nextPage();
				MainGame.timerManager.trigger(17);
			}
		}
	}

	/**
	 * Direction comes from comparing pages, so going from page 1 to page 4 starts the new front
	 * 800 units to the right; choosing the current page does nothing.
	 */
	final void scrollToPage(int page) {
		if (this.page != page) {
			if (page > this.page) {
				this.slideOffset = 800;
			} else {
				this.slideOffset = -800;
			}
			this.page = page;
			animating = true;
			swapSlots();
			refreshSlots();
		}
	}

	final void onTouchUp(float x, float y) {
		swiping = false;
	}

	private void updateTexts() {
		conditionLabel.setText(Strings.get(98));
		startLabel.setText(Strings.get(107));
	}

	private void addListeners() {
		background.addListener(new SwipeInputListener(this));

		startButton.addListener(new StartClickListener2(this));

		for (int i = 0; i < 5; i++) {
			frontSlots[i].addListener(new FrontSlotClickListener(this, i));
			backSlots[i].addListener(new BackSlotClickListener(this, i));
		}

		for (int i = 0; i < 8; i++) {
			levelButtons[i].addListener(new LevelButtonClickListener(this, i));
		}
	}

	/**
	 * Actors and their LevelNode scripts swap together to stay paired. The old front becomes the
	 * back set, keeps its content and slides out.
	 */
	private void swapSlots() {
		for (int i = 0; i < 5; i++) {
			CompositeItem tmp = frontSlots[i];
			frontSlots[i] = backSlots[i];
			backSlots[i] = tmp;

			LevelNode node = frontSlotData[i];
			frontSlotData[i] = backSlotData[i];
			backSlotData[i] = node;
		}
	}

	/**
	 * A pending tryCarIndex replaces the hero slot for this run. The previous slot is kept in
	 * GameSave.selectedTier, itemSwapped is set, and the index resets to -1 so it applies once.
	 */
	final void startLevel() {
		GameSave.itemSwapped = false;
		if (GameSave.tryCarIndex != -1) {
			GameSave.selectedTier = MainGame.gameRegistry.getHeroSlot();
			MainGame.gameRegistry.setHeroSlot(GameSave.tryCarIndex);
			GameSave.tryCarIndex = -1;
			GameSave.itemSwapped = true;
		}
		MainGame.gameRegistry.setStageIndex(selectedLevel);
		MainGame.screenManager.changeScreen("SelProp");
		MainGame.timerManager.trigger(14);
	}

	private void nextPage() {
		// Page 7 is the last of eight, matching the eight page buttons.
		if (page < 7) {
			page++;
			animating = true;
			slideOffset = 800;

			swapSlots();
			refreshSlots();
		}
	}

	private void previousPage() {
		if (page > 0) {
			page--;
			animating = true;
			slideOffset = -800;
			swapSlots();
			refreshSlots();
		}
	}

	private void refreshSlots() {
		// For example, unlockedCount 12 gives maxPage 2, so the buttons labelled 4 to 8 show
		// locked.
		maxPage = unlockedCount / 5;

		for (int i = 0; i < 5; i++) {
			int n = page * 5 + i;
			// Only indices 0 to 37 are drawn, so page 7 shows levels 35 to 37 and hides its last
			// two slots.
			if (n < 38) {
				int type = MainGame.levelData.getType(n);
				int level = MainGame.levelData.getLevel(n);
				frontSlotData[i].update(Strings.get(53 + type), n, type, level, n == this.selectedLevel, n > this.unlockedCount);
				frontSlots[i].setVisible(true);
			} else {
				frontSlots[i].setVisible(false);
			}
		}

		for (int i = 0; i < 8; i++) {
			levelSelectors[i].updateState("" + (i + 1), i == page, i > maxPage);
		}

		// The panel follows selectedLevel, not page, so paging away keeps the current detail.
		showDetail(MainGame.levelData.getType(selectedLevel), MainGame.levelData.getLevel(selectedLevel));
	}

	@Override
	public void act(float delta) {
		// At most one branch moves the offset per frame, because once the first snaps it to 0 the
		// second test fails. Positions are written only while animating, so the final frame leaves
		// slots at offset 0.
		if (animating) {
			if (slideOffset < 0) {
				slideOffset += slideSpeed * delta;
				if (slideOffset >= 0) {
					slideOffset = 0;
					animating = false;
				}
			}

			if (slideOffset > 0) {
				slideOffset -= slideSpeed * delta;
				if (slideOffset <= 0) {
					slideOffset = 0;
					animating = false;
				}
			}

			// the back page sits one screen width beside the front page
			for (int i = 0; i < 5; i++) {
				frontSlots[i].setPosition(slotPositions[frontSlotData[i].index][0] + slideOffset, slotPositions[frontSlotData[i].index][1]);
				// With offset 800 after nextPage, the back set starts in place and leaves to the
				// left while the front enters from the right.
				backSlots[i].setPosition(slotPositions[backSlotData[i].index][0] + slideOffset + (slideOffset > 0 ? -800 : 800), slotPositions[backSlotData[i].index][1]);
			}
		}
		// The start button's coordinates are relative to the detail panel, so the guide adds the
		// panel's position.
		if (MainGame.missionManager.getStage() == 6) {
			if (!MainGame.screenManager.isGuideShown()) {
				MainGame.screenManager.showGuide(detailPanel.getX() + startButton.getX(), detailPanel.getY() + startButton.getY(), startButton.getWidth(), startButton.getHeight());
			}
		}
	}

	@Override
	public void open() {
		MainGame.screenManager.setBackScreen("Garage");

		// Each opening starts with offset -800, bringing the front page in from the left.
		animating = true;
		swiped = false;
		slideOffset = -800;
		slideSpeed = 4000;

		// This leaves unlockedCount and selectedLevel at the highest index whose reward is taken,
		// so 12 gives page 2. If no reward is taken, both keep their previous values.
		for (int i = 0; i < MainGame.levelData.getCount(); i++) {
			if (MainGame.gameRegistry.isRewardTaken(i)) {
				this.unlockedCount = i;
				this.selectedLevel = i;
			}
		}
		page = unlockedCount / 5;

		refreshSlots();
		MainGame.screenManager.onScreenOpened();
	}

	@Override
	public void dispose() {
	}

	@Override
	public void init(CompositeItem root) {
		background = root.getImageById("_bg");
		background.setDrawable(new TextureRegionDrawable(MainGame.screenManager.mapRegion));

		frontSlotData = new LevelNode[5];
		frontSlots = new CompositeItem[5];

		backSlotData = new LevelNode[5];
		backSlots = new CompositeItem[5];

		// Each slot is its own copy of the itm_lv item with its own LevelNode script; back slots
		// start 800 units right of their spot.
		for (int i = 0; i < 5; i++) {
			LevelNode data = new LevelNode();
			CompositeItem item = MainGame.screenManager.createItem("itm_lv");
			item.addScript(data);
			frontSlotData[i] = data;
			frontSlots[i] = item;
			root.addActor(item);
			item.setPosition(slotPositions[frontSlotData[i].index][0], slotPositions[frontSlotData[i].index][1]);

			data = new LevelNode();
			item = MainGame.screenManager.createItem("itm_lv");
			item.addScript(data);
			backSlotData[i] = data;
			backSlots[i] = item;
			root.addActor(item);
			item.setPosition(slotPositions[backSlotData[i].index][0] + 800, slotPositions[backSlotData[i].index][1]);

		}

		levelSelectors = new SelectionButton[8];
		levelButtons = new CompositeItem[8];
		for (int i = 0; i < 8; i++) {
			SelectionButton button = new SelectionButton();
			CompositeItem item = MainGame.screenManager.createItem("btn_lvsel");
			item.addScript(button);
			levelSelectors[i] = button;
			levelButtons[i] = item;
			root.addActor(item);
			// The page buttons are 42 units apart: the first at x 122 and the eighth at x 416.
			item.setPosition(122 + i * 42, 20);
		}

		for (int i = 0; i < 8; i++) {
			levelButtons[i].addScript(new SimpleButtonScript());
		}

		detailPanel = root.getCompositeById("detail");

		nameLabel = detailPanel.getLabelById("lb_name");
		conditionLabel = detailPanel.getLabelById("lb_condition");
		conditionDetailLabel = detailPanel.getLabelById("lb_conditiondetail");

		statusLabels = new LabelItem[3];
		for (int i = 0; i < 3; i++) {
			statusLabels[i] = detailPanel.getLabelById("lb_status" + i);
		}
		startButton = detailPanel.getCompositeById("btn_start");
		startLabel = startButton.getLabelById("text");
		detailIcon = detailPanel.getImageById("icon");
		startButton.addScript(new SimpleButtonScript());

		// Raising the panel keeps sliding slots beneath it. Texts and listeners come last because
		// they use the fields looked up above.
		detailPanel.toFront();
		updateTexts();
		addListeners();
	}
}
