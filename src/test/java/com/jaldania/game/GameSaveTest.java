/*
 * Saves changed progress, clears it in memory, then checks that a new GameSave reads it back. It
 * also checks that RewardConfig's day-7 sign-in entry changes once car 4 is owned.
 */
package com.jaldania.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaldania.game.data.RewardConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player's progress is written to local files and read back as it was. */
@RunWith(RobolectricTestRunner.class)
public class GameSaveTest {

	@Before
	public void setUp() {
		TestGame.create();
	}

	@Test
	public void progressSurvivesASaveAndALoad() {
		GameSave save = MainGame.gameRegistry;
		int coins = save.getDiamonds();
		save.addDiamonds(500);
		save.buyItem((byte) 2, false, true);
		save.unlockStage(3);
		save.addProp(1, 7);
		save.setLeaderSlot(1, 2);
		save.setNewLoginFlag(1);
		save.saveGameData();
		save.saveGameData2();

		// The reset clears the live copy, so the values asserted below can only come from the
		// saved files.
		save.resetGameData();
		assertFalse(save.containsItem((byte) 2));

		GameSave loaded = new GameSave();
		assertEquals(coins + 500, loaded.getDiamonds());
		assertTrue(loaded.containsItem((byte) 2));
		// unlockStage(3) opens stage 3 but not stage 4.
		assertTrue(loaded.isUnlocked(3));
		assertFalse(loaded.isUnlocked(4));
		assertEquals(7, loaded.getProgress(1));
		assertEquals(2, loaded.getLeaderSlot(1));
		assertEquals(1, loaded.getLastSelection());
	}

	@Test
	public void theSignInsDay7CarTurnsIntoCoinsOnceTheCarIsOwned() {
		RewardConfig rewards = new RewardConfig();
		assertArrayEquals(new int[] {9, 1}, rewards.getRewardEntry(6, false));
		// Day 7 is index 6: it gives {9, 1} until car 4 is bought, then {4, 20000}, which is 20000
		// coins.
		MainGame.gameRegistry.buyItem((byte) 4, false, true);
		assertArrayEquals(new int[] {4, 20000}, rewards.getRewardEntry(6, false));
	}
}
