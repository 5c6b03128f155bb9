package com.jaldania.game.manager;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.ui.dialog.AboutDialog;
import com.jaldania.game.ui.dialog.AboutDialog2;
import com.jaldania.game.ui.dialog.AskDialog;
import com.jaldania.game.ui.dialog.CarTryDialog;
import com.jaldania.game.ui.dialog.CarUnlockedDialog;
import com.jaldania.game.ui.dialog.ChargeDialog;
import com.jaldania.game.ui.dialog.ChargingDialog;
import com.jaldania.game.ui.dialog.CustomerServiceDialog;
import com.jaldania.game.ui.dialog.FailDialog;
import com.jaldania.game.ui.dialog.FriendListDialog;
import com.jaldania.game.ui.dialog.GiftBagDialog;
import com.jaldania.game.ui.dialog.GiftBagDialog2;
import com.jaldania.game.ui.dialog.GuideDialog;
import com.jaldania.game.ui.dialog.LapTimeDialog;
import com.jaldania.game.ui.dialog.LeaderDialog;
import com.jaldania.game.ui.dialog.LotteryDialog;
import com.jaldania.game.ui.dialog.MonthSignDialog;
import com.jaldania.game.ui.listener.NavigationListener;
import com.jaldania.game.ui.dialog.NotifyDialog;
import com.jaldania.game.ui.dialog.PauseDialog;
import com.jaldania.game.ui.dialog.PromotionDialog;
import com.jaldania.game.ui.dialog.PropDialog;
import com.jaldania.game.ui.dialog.PropUpgradeDialog;
import com.jaldania.game.ui.dialog.RankDialog;
import com.jaldania.game.ui.dialog.RedeemDialog;
import com.jaldania.game.ui.dialog.SettingsDialog;
import com.jaldania.game.ui.dialog.SignDialog;
import com.jaldania.game.ui.dialog.TalkDialog;
import com.jaldania.game.ui.dialog.UpgradeCompleteDialog;
import com.jaldania.game.ui.dialog.VipDialog;
import com.jaldania.game.ui.dialog.VipGetDialog;
import com.jaldania.game.ui.dialog.WinDialog;
import com.jaldania.game.ui.item.TopBarPanel;
import com.jaldania.game.ui.screen.GameHudScreen;
import com.jaldania.game.ui.screen.GarageScreen;
import com.jaldania.game.ui.screen.GarageScreen2;
import com.jaldania.game.ui.screen.LevelSelectScreen;
import com.jaldania.game.ui.screen.LoadingScreen;
import com.jaldania.game.ui.screen.LoadingScreen2;
import com.jaldania.game.ui.screen.SelectPropScreen;
import com.jaldania.game.ui.screen.SplashScreen;
import com.jaldania.game.ui.screen.TitleScreen;
import com.uwsoft.editor.renderer.actor.CompositeItem;

/**
 * Opens the game's screens and dialogs by the names the code uses, keeps the one
 * screen shown and the dialogs over it, and serves the UI's pictures, messages,
 * busy overlays and tutorial guide.
 */
public class ScreenManager implements LookupTables {

	// pictures that the loading screen loads (blank until then) and those that nothing loads
	public TextureRegion background;
	public TextureRegion backgroundRegion;
	public TextureRegion blankRegion;
	public TextureRegion boxBgRegion;
	public TextureRegion carProRegion;
	public TextureRegion garageRegion;
	public TextureRegion girlRegion;
	public TextureRegion girlTexture;
	public TextureRegion langRegion;
	public TextureRegion loadingRegion;
	public TextureRegion mapRegion;
	public TextureRegion titleBackground;
	public TextureRegion vipProRegion;
	public TextureRegionDrawable[] carIcons = new TextureRegionDrawable[0];

	private final Map<String, BaseDialog> screens = new HashMap<String, BaseDialog>();
	private final Map<String, TextureRegionDrawable> drawableCache = new HashMap<String, TextureRegionDrawable>();
	private Stage stage;
	private BaseDialog current;
	private TextureRegion blank;

	/** The stage that the screens are shown on. */
	public void show(Stage stage) {
		// Must be set before any screen or dialog opens, since they are all added to it.
		this.stage = stage;
		blank = new TextureRegion(blankTexture());
		// All of these share one 1×1 texture.
		blankRegion = boxBgRegion = carProRegion = garageRegion = loadingRegion = mapRegion = vipProRegion = blank;
		// pictures that nothing loads: stand-in boxes
		background = new TextureRegion(box("background"));
		backgroundRegion = new TextureRegion(box("backgroundRegion"));
		girlRegion = new TextureRegion(box("girlRegion"));
		girlTexture = new TextureRegion(box("girlTexture"));
		langRegion = new TextureRegion(box("langRegion"));
		titleBackground = new TextureRegion(box("titleBackground"));
	}

	private static Texture blankTexture() {
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		Texture texture = new Texture(pixmap);
		// The texture holds the uploaded pixels, so the pixmap is freed at once.
		pixmap.dispose();
		return texture;
	}

	private BaseDialog create(String name) {
		// A name not listed here throws.
		switch (name) {
			case "Splash": return new SplashScreen();
			case "Loading": return new LoadingScreen2();
			case "MainMenu": return new TitleScreen();
			case "Garage": return new GarageScreen2();
			case "Leader": return new GarageScreen();
			case "Lv": return new LevelSelectScreen();
			case "SelProp": return new SelectPropScreen();
			case "GameLoading": return new LoadingScreen();
			case "Game": return new GameHudScreen();
			case "About": return new AboutDialog();
			case "Help": return new AboutDialog2();
			case "Setting": return new SettingsDialog();
			case "Pause": return new PauseDialog();
			case "Charge": return new ChargeDialog();
			case "Kefu": return new CustomerServiceDialog();
			case "Vip": return new VipDialog();
			case "Sign": return new SignDialog();
			case "SignMonth": return new MonthSignDialog();
			case "Lattery": return new LotteryDialog();
			case "UpgradeProp": return new PropUpgradeDialog();
			case "UpgradeComplete": return new UpgradeCompleteDialog();
			case "Rank": return new RankDialog();
			case "FriendList": return new FriendListDialog();
			case "Redeem": return new RedeemDialog();
			case "FreshGiftBag": return new GiftBagDialog();
			case "PropsGiftBag": return new GiftBagDialog2();
			case "Promotion": return new PromotionDialog();
			case "CarTry": return new CarTryDialog();
			case "CarUnlocked": return new CarUnlockedDialog();
			case "GetLeader": return new LeaderDialog();
			case "VipGet": return new VipGetDialog();
			case "Win": return new WinDialog();
			case "Fail": return new FailDialog();
			case "LapTime": return new LapTimeDialog();
			case "Ask": return new AskDialog();
			case "Prop": return new PropDialog();
			case "Charging": return new ChargingDialog();
			case "Notify": return new NotifyDialog();
			case "Guide": return new GuideDialog();
			case "Talk": return new TalkDialog();
			case "TopBar": return new TopBarPanel();
			default: throw new IllegalArgumentException("no screen or dialog named " + name);
		}
	}

	/** The screen or dialog of that name, made the first time it is asked for. */
	public BaseDialog getScreen(String name) {
		// One instance per name for the whole game, so a screen or dialog keeps its state between
		// openings.
		BaseDialog screen = screens.get(name);
		if (screen == null) {
			screen = create(name);
			screens.put(name, screen);
		}
		return screen;
	}

	private boolean isScreen(String name) {
		// Must list every screen name in create; any other name opens as a dialog over the current
		// screen.
		switch (name) {
			case "Splash": case "Loading": case "MainMenu": case "Garage": case "Leader":
			case "Lv": case "SelProp": case "GameLoading": case "Game":
				return true;
			default:
				return false;
		}
	}

	// screens

	/**
	 * Opens what has that name, whatever the verb the caller uses: a screen takes the current one's place and closes
	 * the dialogs, a dialog opens over the current screen.
	 */
	public BaseDialog showScreen(String name) {
		BaseDialog shown = getScreen(name);
		if (isScreen(name)) {
			// Clearing drops every actor, dialogs and toasts included; current changes only for
			// screens.
			stage.clear();
			current = shown;
		}
		// A dialog goes on top of whatever is shown.
		stage.addActor(shown.getItem());
		shown.open();
		return shown;
	}

	public BaseDialog setScreen(String name) {
		return showScreen(name);
	}

	public BaseDialog switchScreen(String name) {
		return showScreen(name);
	}

	public BaseDialog switchTo(String name) {
		return showScreen(name);
	}

	public BaseDialog changeScreen(String name) {
		return showScreen(name);
	}

	public BaseDialog switchScene(String name) {
		return showScreen(name);
	}

	/** Shows the top bar on the current screen; its back button goes to {@code backScreen}. */
	public void setHeader(String backScreen) {
		TopBarPanel bar = (TopBarPanel) getScreen("TopBar");
		bar.setPropName(backScreen);
		bar.refreshCoins();
		// Needs a screen shown first; the bar becomes part of that screen's layout and leaves with
		// it.
		current.getItem().addActor(bar.getItem());
	}

	public void setBackScreen(String backScreen) {
		setHeader(backScreen);
	}

	// dialogs

	public BaseDialog showDialog(String name) {
		return showScreen(name);
	}

	public BaseDialog openDialog(String name) {
		return showDialog(name);
	}

	public BaseDialog openPanel(String name) {
		return showDialog(name);
	}

	public BaseDialog openPage(String name) {
		return showDialog(name);
	}

	public BaseDialog showPage(String name) {
		return showDialog(name);
	}

	public BaseDialog openScreen(String name) {
		return showDialog(name);
	}

	public BaseDialog show(String name) {
		return showDialog(name);
	}

	/** What the game reports: a bought leader or a new VIP level opens its dialog. */
	public void notifyEvent(String event) {
		showDialog(event);
	}

	/** The dialog on top of the current screen, or null; a toast is not one. */
	private Actor topDialog() {
		BaseDialog toasts = screens.get("Notify");
		// Walks from the topmost actor down. Anything but the screen's layout and the toast
		// counts, the guide and the talk included.
		for (int i = stage == null ? -1 : stage.getActors().size - 1; i >= 0; i--) {
			Actor actor = stage.getActors().get(i);
			if ((current == null || actor != current.getItem()) && (toasts == null || actor != toasts.getItem())) {
				return actor;
			}
		}
		return null;
	}

	/** Whether a dialog is over the current screen. */
	public boolean isDialogShowing() {
		return topDialog() != null;
	}

	/** Whether the tutorial's hand or talk shows: the race waits, and no other hint is put up. */
	public boolean isBusy() {
		return isGuideShowing() || isTipShowing();
	}

	/** A result dialog with no offer to follow it: the tutorial's hand and talk go, the dialog's buttons stay. */
	public void dismissDialog() {
		clearOverlay();
	}

	public void showNext() {
		dismissDialog();
	}

	// rewards and messages

	/** Shows the rewards {type, amount} one after the other (0-3 props, 4 coins, 5+ the car type-5). */
	public void showRewards(int[][] rewards) {
		PropDialog dialog = (PropDialog) getScreen("Prop");
		stage.addActor(dialog.getItem());
		dialog.start(rewards);
	}

	public void grantItems(int[][] rewards) {
		showRewards(rewards);
	}

	public void setGuideSteps(int[][] rewards) {
		showRewards(rewards);
	}

	/** Grants what a redeem code gave, and shows it. */
	public void storeProducts(int[][] products) {
		for (int[] product : products) {
			// Types below 4 are props and 4 is coins; 5 and up is a car, so type 7 buys car 2.
			if (product[0] < 4) {
				MainGame.gameRegistry.addProp(product[0], product[1]);
			} else if (product[0] == 4) {
				MainGame.gameRegistry.addDiamonds(product[1]);
			} else {
				MainGame.gameRegistry.buyItem((byte) (product[0] - 5), false, false);
			}
		}
		showRewards(products);
	}

	public void showToast(String message) {
		NotifyDialog dialog = (NotifyDialog) getScreen("Notify");
		// Added once and brought to the front each time, so it shows over dialogs opened after it.
		if (dialog.getItem().getStage() == null) {
			stage.addActor(dialog.getItem());
		}
		dialog.getItem().toFront();
		dialog.showMessage(message);
	}

	public void showMessage(String message) {
		showToast(message);
	}

	/** Asks a yes/no question; the listener hears the answer. */
	public void showConfirm(String question, NavigationListener listener) {
		AskDialog dialog = (AskDialog) getScreen("Ask");
		stage.addActor(dialog.getItem());
		dialog.showAsk(question, listener);
	}

	// busy overlay while a payment runs

	public void showWaiting() {
		BaseDialog dialog = getScreen("Charging");
		stage.addActor(dialog.getItem());
		dialog.open();
	}

	public void hideWaiting() {
		((ChargingDialog) getScreen("Charging")).hide();
	}

	public void showLoading() {
		showWaiting();
	}

	public void hideLoading() {
		hideWaiting();
	}

	public void finishPay() {
		hideWaiting();
	}

	public void closePopup() {
		hideWaiting();
	}

	// tutorial guide

	/** Points the guide's hand at a rectangle, with an optional icon and text. */
	public void showHighlight(String icon, String text, float x, float y, float width, float height) {
		GuideDialog guide = (GuideDialog) getScreen("Guide");
		// Added once; later calls only move the hand.
		if (guide.getItem().getStage() == null) {
			stage.addActor(guide.getItem());
		}
		guide.highlight(icon, text, x, y, width, height);
	}

	public void highlightWithHint(String icon, String text, float x, float y, float width, float height) {
		showHighlight(icon, text, x, y, width, height);
	}

	public void showTooltip(String icon, String text, float x, float y, float width, float height) {
		showHighlight(icon, text, x, y, width, height);
	}

	public void highlight(float x, float y, float width, float height) {
		showHighlight(null, null, x, y, width, height);
	}

	public void showGuide(float x, float y, float width, float height) {
		showHighlight(null, null, x, y, width, height);
	}

	public void hideGuide() {
		GuideDialog guide = (GuideDialog) getScreen("Guide");
		if (guide.isShown()) {
			guide.hide();
		}
	}

	public boolean isGuideShowing() {
		return ((GuideDialog) getScreen("Guide")).isShown();
	}

	public boolean isGuideShown() {
		return isGuideShowing();
	}

	/** The guide's talk: a line of the tutorial. */
	public void showHint(String text) {
		TalkDialog talk = (TalkDialog) getScreen("Talk");
		stage.addActor(talk.getItem());
		talk.start(text);
	}

	public void showTip(String text) {
		showHint(text);
	}

	public boolean isTipShowing() {
		return ((TalkDialog) getScreen("Talk")).isShown();
	}

	/** A tutorial step is done: its hand and talk go, the next step shows its own. */
	public void clearOverlay() {
		// Hides only what shows, so with nothing up this does nothing.
		hideGuide();
		TalkDialog talk = (TalkDialog) getScreen("Talk");
		if (talk.isShown()) {
			talk.hide();
		}
	}

	public void refresh() {
		clearOverlay();
	}

	public void refreshGuide() {
		clearOverlay();
	}

	public void updateGuide() {
		clearOverlay();
	}

	public void checkGuide() {
		clearOverlay();
	}

	public void onDialogOpened() {
		clearOverlay();
	}

	public void onScreenOpened() {
		clearOverlay();
	}

	// layouts and pictures

	/** A new layout of that id. */
	public CompositeItem createItem(String id) {
		// A fresh, empty layout on each call, only named; nothing is cached.
		CompositeItem item = new CompositeItem();
		item.setName(id);
		return item;
	}

	public CompositeItem loadItem(String id) {
		return createItem(id);
	}

	/** The UI picture of that name (ui/name.png); where the game has none, a stand-in box in a colour of its own. */
	public TextureRegionDrawable getDrawable(String name) {
		// Each name is loaded or drawn once and then kept.
		TextureRegionDrawable drawable = drawableCache.get(name);
		if (drawable == null) {
			FileHandle file = Gdx.files.internal("ui/" + name + ".png");
			// A name with no file gets its coloured box.
			drawable = new TextureRegionDrawable(new TextureRegion(file.exists() ? new Texture(file) : box(name)));
			drawableCache.put(name, drawable);
		}
		return drawable;
	}

	/** One solid box on a clear ground, its hue picked by the name (golden-angle steps keep near names apart). */
	private static Texture box(String name) {
		Pixmap pixmap = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
		// floorMod keeps the step between 0 and 96 for negative hashes; step 2 gives 445 % 360 =
		// 85 degrees.
		pixmap.setColor(Color.WHITE.cpy().fromHsv(Math.floorMod(name.hashCode(), 97) * 222.5f % 360f, 0.7f, 0.85f));
		// A 2-pixel border stays clear.
		pixmap.fillRectangle(2, 2, 28, 28);
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		return texture;
	}

	public TextureRegionDrawable loadDrawable(String name) {
		return getDrawable(name);
	}

	public TextureRegionDrawable findDrawable(String name) {
		return getDrawable(name);
	}
}
