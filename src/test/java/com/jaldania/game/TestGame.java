/*
 * Fills MainGame's static services, tables and save with new instances so that game logic runs in
 * a Robolectric test without a screen. Files resolve against the Robolectric application's assets
 * and internal storage, and the timer manager is switched off.
 */
package com.jaldania.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.jaldania.cargame.android.AndroidServices;
import com.jaldania.cargame.android.NullPlatformListener;
import com.jaldania.game.data.CharacterLevelData;
import com.jaldania.game.data.GiftConfig;
import com.jaldania.game.data.HeroTable;
import com.jaldania.game.data.PropTable;
import com.jaldania.game.data.TrackData;
import com.jaldania.game.data.UpgradeTable;
import com.jaldania.game.data.VehicleData;
import com.jaldania.game.manager.ResourceCache;
import com.jaldania.game.manager.StageTable;
import com.jaldania.game.manager.TimerManager;

import org.robolectric.RuntimeEnvironment;

/** The game's tables and save, as MainGame.create makes them, with local files in the test's app and sound off. */
final class TestGame {

	private TestGame() {
	}

	static void create() {
		android.app.Application context = RuntimeEnvironment.getApplication();
		// The false argument keeps local files in the app's internal storage instead of external
		// storage.
		Gdx.files = new DefaultAndroidFiles(context.getAssets(), context, false);
		MainGame.paymentService = new AndroidServices();
		MainGame.carGameSession = new NullPlatformListener();
		MainGame.timerManager = new TimerManager();
		MainGame.timerManager.setEnabled(false);
		MainGame.inputManager = new ResourceCache();
		MainGame.achievementManager = new StageTable();
		MainGame.profileData = new VehicleData();
		MainGame.saveData = new HeroTable();
		MainGame.levelData = new CharacterLevelData();
		MainGame.scoreData = new TrackData();
		MainGame.statsData = new UpgradeTable();
		MainGame.configData = new GiftConfig();
		MainGame.settingsData = new PropTable();
		// Each call replaces every static set here, so each test gets the tables and save built at
		// that point.
		MainGame.gameRegistry = new GameSave();
	}
}
