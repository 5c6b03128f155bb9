/*
 * Drives the game's scene graph as a player would. Each test taps actors found by their name
 * paths, then polls with waitUntil until the expected screen or dialog shows. Game state is read
 * or changed through lambdas passed to onGame. Persistence is checked by reading a freshly built
 * GameSave instead of the live registry.
 */
package com.jaldania.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jaldania.game.GameSave;
import com.jaldania.game.MainGame;
import com.jaldania.game.RaceController;
import com.jaldania.game.data.Strings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's screens as a new player goes through them from the title, on a new save. */
@RunWith(RobolectricTestRunner.class)
public class ScreenFlowTest {
	/**
	 * Built fresh by each test through openGarage and quit after it.
	 */
	private Player player;

	@After
	public void quit() {
		player.quit();
	}

	private void openGarage() throws Exception {
		player = new Player();
		player.tap("scr_title", "_bg");
		player.waitUntil(() -> Player.shows("scr_garage"));
	}

	@Test
	public void playOpensTheGarageAndItsBackButtonReturnsToTheTitle() throws Exception {
		openGarage();
		assertFalse(player.onGame(() -> Player.shows("scr_title")));

		player.tap("scr_garage", "itm_topbar", "btn_back");
		// Waiting on both conditions makes sure the garage has gone, not just that the title is
		// back.
		player.waitUntil(() -> Player.shows("scr_title") && !Player.shows("scr_garage"));
	}

	@Test
	public void theFriendListDialogOpensWithItsHints() throws Exception {
		openGarage();
		player.onGame(() -> MainGame.screenManager.showDialog("FriendList"));
		// The hint label is looked up by the name path dialog, main, lb_hint, and must show string
		// 174.
		assertEquals(Strings.get(174), player.onGame(() -> ((Label) Player.find("dlg_friendlist", "main", "lb_hint")).getText().toString()));
	}

	@Test
	public void aWonRaceKeepsItsWinDialogUntilNextAndOpensTheNextLevelForGood() throws Exception {
		openGarage();
		player.tap("scr_garage", "bottom", "btn_start");
		player.waitUntil(() -> Player.shows("scr_lv"));
		assertTrue("a new save opens level 1", player.onGame(() -> Player.find("scr_lv", "detail", "btn_start").isVisible()));
		// Reward 1 starts untaken here; the last assertion expects it to be taken after the win.
		assertFalse(player.onGame(() -> MainGame.gameRegistry.isRewardTaken(1)));

		player.tap("scr_lv", "detail", "btn_start");
		player.waitUntil(() -> Player.shows("scr_selprop"));
		player.tap("scr_selprop", "btn_go");
		// The screen showing is not enough: the race phase must also have reached PHASE_RACING
		// before the board is read.
		player.waitUntil(() -> Player.shows("scr_game") && MainGame.gameSettings.phase == RaceController.PHASE_RACING);
		assertEquals("the ranking board numbers the places", "4", player.onGame(() -> ((Label) Player.find("scr_game", "pos", "4", "lb_pos")).getText().toString()));
		// Forces a first-place finish by setting finishState and calling endState2 directly,
		// instead of driving the race; the lambda returns null because onGame expects a value.
		player.onGame(() -> {
			MainGame.gameSettings.finishState = 1;
			MainGame.gameSettings.endState2();
			return null;
		});

		// A scale of 1 on the next button is the sign that the dialog has finished appearing, so
		// the tap lands on the button at full size.
		player.waitUntil(() -> Player.find("dlg_win", "btn_next").getScaleX() == 1);
		assertTrue(player.onGame(() -> Player.shows("dlg_win")));
		player.tap("dlg_win", "btn_next");
		player.waitUntil(() -> !Player.shows("dlg_win"));

		assertTrue("the next level stays open after a reload", player.onGame(() -> new GameSave().isRewardTaken(1)));
	}

	@Test
	public void aBoughtLeaderIsOwnedAfterAReload() throws Exception {
		openGarage();
		player.tap("scr_garage", "btn_leader");
		player.waitUntil(() -> Player.shows("scr_leader"));
		player.onGame(() -> {
			// Grants exactly the unlock cost of leader 0, so the purchase can go through.
			MainGame.gameRegistry.addDiamonds(MainGame.saveData.getUnlockCost(0));
			return null;
		});
		player.tap("scr_leader", "values", "btn_buy");

		// Swapping in a fresh GameSave makes the checks below see only what was stored.
		player.onGame(() -> MainGame.gameRegistry = new GameSave());
		player.tap("scr_leader", "itm_topbar", "btn_back");
		player.waitUntil(() -> Player.shows("scr_garage"));
		// Reopening the leader screen makes it read the reloaded registry, where the buy button
		// must now be hidden.
		player.tap("scr_garage", "btn_leader");
		player.waitUntil(() -> Player.shows("scr_leader"));
		assertTrue(player.onGame(() -> MainGame.gameRegistry.hasLeader(0)));
		assertFalse(player.onGame(() -> Player.find("scr_leader", "values", "btn_buy").isVisible()));
	}
}
