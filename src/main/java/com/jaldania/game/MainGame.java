/*
 * Sets up and drives the game through libGDX's Game lifecycle. create builds the shared managers
 * and data tables that other classes reach through the public static fields, then the stage and
 * screen fade, and shows the first screen. Each frame, render clears the buffers and advances the
 * timer manager and the stage. pause releases the M3G renderer and the graphics adapter and sets a
 * flag that makes render and resize return early until resume clears it. paymentService is read in
 * create but not assigned in this class, so it must be set before create runs.
 */
package com.jaldania.game;

import adapter.GraphicsAdapter;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.jaldania.game.utils.DebugLog;

public class MainGame extends Game implements LookupTables {

	/**
	 * Process-wide references read through MainGame; all of them except the three payment fields
	 * are assigned in create.
	 */
	public static NitroModel resourceLoader;
	public static RaceController gameSettings;
	public static SlotTracker cheatManager;
	public static com.jaldania.cargame.CarGameSession carGameSession;
	public static com.jaldania.game.pay.PaySdk paymentService;
	public static com.jaldania.game.pay.PayHandler paymentChannel;
	public static com.jaldania.game.pay.PayView purchaseChannel;

	public static OrthographicCamera camera;

	public static com.jaldania.game.manager.FontCache soundManager;
	public static com.jaldania.game.data.CarShop playerData;
	public static com.jaldania.game.manager.ScreenManager screenManager;;
	public static com.jaldania.game.manager.TimerManager timerManager;
	public static com.jaldania.game.manager.ResourceCache inputManager;
	public static com.jaldania.game.manager.StageTable achievementManager;

	public static com.jaldania.game.data.VehicleData profileData;
	public static com.jaldania.game.data.HeroTable saveData;
	public static com.jaldania.game.data.CharacterLevelData levelData;
	public static com.jaldania.game.data.ItemTable itemData;
	public static com.jaldania.game.data.KickTable unlockData;
	public static com.jaldania.game.data.TrackData scoreData;
	public static com.jaldania.game.data.UpgradeTable statsData;
	public static com.jaldania.game.data.GiftConfig configData;
	public static com.jaldania.game.data.RewardConfig inventoryData;
	public static com.jaldania.game.data.PropTable settingsData;
	public static com.jaldania.game.data.RewardTable gameData;
	public static GameSave gameRegistry;
	public static com.jaldania.game.manager.StageProgress missionManager;

	private GameStage stage;
	private boolean paused;

	@Override
	public void create() {
		System.out.println("------create");

		// Payment setup runs first; the two channels are optional and skipped when null.
		paymentService.init();
		if (paymentChannel != null) {
			paymentChannel.start();
		}
		if (purchaseChannel != null) {
			purchaseChannel.open();
		}

		com.jaldania.game.data.Strings.init();
		// Camera viewport of 800 by 480 world units.
		camera = new OrthographicCamera(800.0F, 480.0F);

		soundManager = new com.jaldania.game.manager.FontCache();
		playerData = new com.jaldania.game.data.CarShop();
		screenManager = new com.jaldania.game.manager.ScreenManager();
		timerManager = new com.jaldania.game.manager.TimerManager();
		inputManager = new com.jaldania.game.manager.ResourceCache();
		achievementManager = new com.jaldania.game.manager.StageTable();
		profileData = new com.jaldania.game.data.VehicleData();
		saveData = new com.jaldania.game.data.HeroTable();
		levelData = new com.jaldania.game.data.CharacterLevelData();
		itemData = new com.jaldania.game.data.ItemTable();
		unlockData = new com.jaldania.game.data.KickTable();
		scoreData = new com.jaldania.game.data.TrackData();
		statsData = new com.jaldania.game.data.UpgradeTable();
		configData = new com.jaldania.game.data.GiftConfig();
		inventoryData = new com.jaldania.game.data.RewardConfig();
		settingsData = new com.jaldania.game.data.PropTable();
		gameData = new com.jaldania.game.data.RewardTable();
		gameRegistry = new GameSave();
		missionManager = new com.jaldania.game.manager.StageProgress();

		DebugLog.log("GameResource");
		// Built after the managers and data tables above, so those fields are already set when
		// these constructors run.
		resourceLoader = new NitroModel();

		DebugLog.log("Cheats");
		cheatManager = new SlotTracker();

		DebugLog.log("GameStage");
		stage = new GameStage();
		ScreenFade.create();
		ScreenFade.setSpeed(4);

		DebugLog.log("GameStage init");
		// The stage is handed to the screen manager before a screen is chosen on it.
		screenManager.show(stage);

		DebugLog.log("GameStage show loading");
		// Non-null product IDs start the game on the Splash screen; otherwise Loading is shown
		// first.
		if (MainGame.paymentService.getProductIds() != null) {
			MainGame.screenManager.showScreen("Splash");
		} else {
			MainGame.screenManager.showScreen("Loading");
		}
		DebugLog.log("MyGame end");

		// The back key is delivered to the game instead of being passed on to the system.
		Gdx.input.setCatchBackKey(true);

	}

	@Override
	public void dispose() {
		super.dispose();

		// The stage is disposed first, then the M3G renderer and the graphics adapter, each
		// released only if it currently exists.
		stage.dispose();
		if (org.ixberix.m3g.Renderer.isCreated()) {
			org.ixberix.m3g.Renderer.getInstance().dispose();
		}

		if (GraphicsAdapter.isReady()) {
			GraphicsAdapter.getInstance().release();
		}
		System.out.println("------dispose");
	}

	@Override
	public void pause() {
		super.pause();
		// Set before anything is released, so render and resize skip their work from here on;
		// resume only clears this flag, and the released renderer and adapter are not recreated in
		// this class.
		paused = true;

		if (org.ixberix.m3g.Renderer.isCreated()) {
			org.ixberix.m3g.Renderer.getInstance().dispose();
		}

		if (GraphicsAdapter.isReady()) {
			GraphicsAdapter.getInstance().release();
		}
		System.out.println("------pause");
	}

	@Override
	public void render() {
		if (paused) {
			return;
		}
		Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		// The timer gets the frame delta in whole milliseconds, so a 0.0167 s frame becomes 16,
		// while the stage gets seconds.
		timerManager
				.update((int) (Gdx.graphics.getDeltaTime() * 1000.0F));
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();

	}

	@Override
	public void resize(int width, int height) {
		if (paused) {
			return;
		}
		// Skipped while paused, and a resize that arrives then is not replayed on resume.
		stage.getViewport().update(width, height);
	}

	@Override
	public void resume() {
		super.resume();
		paused = false;
		System.out.println("------resume");
	}

}
