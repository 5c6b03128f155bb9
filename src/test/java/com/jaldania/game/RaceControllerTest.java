/*
 * Runs RaceController with no rendering: setUp builds the game tables through TestGame, records in
 * shown each screen name the race asks for, and gives every car empty bone groups. startRace
 * builds a circular track and its objects, then each test steps the race in 20 ms ticks and checks
 * phase, timers and rewards against the level and save tables.
 */
package com.jaldania.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jaldania.game.data.HeroTable;
import com.jaldania.game.manager.ScreenManager;
import com.jaldania.game.ui.BaseDialog;

import org.ixberix.m3g.Group;
import org.ixberix.m3g.Node2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Race rules that run without a screen: the player's car on a closed track, as the loading screen builds it. */
@RunWith(RobolectricTestRunner.class)
public class RaceControllerTest {
	private String shown;
	private RaceController race;
	private int opponents;

	@Before
	public void setUp() {
		TestGame.create();
		// Result screens such as "Win" and "Fail" are only recorded here, never built, and
		// showScreen returns null.
		MainGame.screenManager = new ScreenManager() {
			@Override
			public BaseDialog showScreen(String name) {
				shown = name;
				return null;
			}
		};
		// One row of four empty groups per profile entry, so loadCarModels finds bones for any car
		// it picks.
		NitroModel models = new NitroModel();
		models.patchBones = new Node2[MainGame.profileData.getCount()][];
		for (int car = 0; car < models.patchBones.length; car++) {
			models.patchBones[car] = new Node2[] {new Group(), new Group(), new Group(), new Group()};
		}
		models.nitroHead = new Group();
		MainGame.resourceLoader = models;
	}

	/** Loads {@code level} on a circle of 16 points 200 m across, with the opponents and the objects 40 m apart on the player's lane, and starts the race. */
	private void startRace(int level, byte... objects) {
		MainGame.gameRegistry.setTierAndMode(0, level);
		race = new RaceController();
		MainGame.gameSettings = race;
		race.setLoadPhase(0);
		race.spline.reset();
		for (int i = 0; i < 16; i++) {
			double angle = Math.PI * 2 * i / 16;
			// A radius of 100 << 16 gives the 200 m width; for example, i = 4 is a quarter turn,
			// at point (0, 0, 100 << 16).
			race.spline.addPoint((int) (Math.cos(angle) * (100 << 16)), 0, (int) (Math.sin(angle) * (100 << 16)), 0, 0, 0);
		}
		race.spline.build(true);
		race.opponentCount = opponents;
		race.objType = objects;
		race.objDistance = new int[objects.length];
		race.objWorldX = new int[objects.length];
		race.objSkipped = new boolean[objects.length];
		for (int i = 0; i < objects.length; i++) {
			// Object i sits at (i + 1) * 40 m along the track, so four objects lie at 40, 80, 120
			// and 160 m.
			race.objDistance[i] = (i + 1) * (40 << 16);
		}
		race.loadCarModels();
		// endState2 must leave the race in PHASE_COUNTDOWN; the helper then skips the countdown by
		// setting PHASE_RACING directly.
		race.endState2();
		assertEquals(RaceController.PHASE_COUNTDOWN, race.phase);
		race.setPhase(RaceController.PHASE_RACING);
	}

	/** Runs the race, steering the player back to the middle of the road when a crash pushes it aside. */
	private int runUntilFinished(int maxMillis) {
		int time = 0;
		while (race.phase == RaceController.PHASE_RACING && time < maxMillis) {
			int lateral = race.player.getLateralPos();
			// A lateral position of 4000 gives input 5 and -4000 gives input 2; anything within
			// ±3000 gives 0.
			race.setInput(lateral > 3000 ? 5 : lateral < -3000 ? 2 : 0, -1);
			race.advanceTime(20);
			time += 20;
		}
		return time;
	}

	/** Milliseconds that a full nitro bar lasts. */
	private int nitroTime() {
		startRace(0);
		race.boostFlag = 1;
		race.boostValue = RaceController.BOOST_FULL;
		race.setInput(1, -1);
		race.advanceTime(20);
		assertTrue(race.isBoosting());

		int time = 20;
		while (race.isBoosting() && time < 20000) {
			race.advanceTime(20);
			time += 20;
		}
		assertFalse(race.isBoosting());
		assertEquals(0, race.boostValue);
		return time;
	}

	@Test
	public void nitroEndsWhenTheBarIsEmptyAndALeaderMakesItLast() {
		int time = nitroTime();
		assertTrue("nitro lasted " + time + " ms", time > 1000 && time < 5000);

		MainGame.gameRegistry.buyLeader(3, false, true);
		MainGame.gameRegistry.setNewLoginFlag(3);
		int bonus = MainGame.saveData.getBonus(HeroTable.BONUS_NITRO);
		assertTrue(bonus > 0);
		int longer = nitroTime();
		// With a bonus of b percent the duration becomes time * (100 + b) / 100; for example, 2000
		// ms and 25 give 2500 ms, within 60 ms, or three ticks.
		assertEquals(time * (100 + bonus) / 100, longer, 60);
	}

	@Test
	public void theSpeedLimitPropBoostsTheStartAtTheTopRate() {
		// introPending must make the first tick start a maximum boost and must then be cleared.
		RaceController.introPending = true;
		startRace(0);
		race.advanceTime(20);

		assertTrue(race.isBoosting());
		assertTrue(race.isMaxBoost());
		assertFalse(RaceController.introPending);
	}

	@Test
	public void aWantedRaceIsLostWhenTimeRunsOut() {
		startRace(2);
		assertEquals(2, race.copCount);

		int time = runUntilFinished(600000);

		assertEquals("Fail", shown);
		// The failure must come at getCritChance(2) * 1000 ms, within one 20 ms tick.
		assertEquals(MainGame.levelData.getCritChance(2) * 1000, time, 20);
		assertEquals(0, race.firstTimeBonus);
		assertFalse(MainGame.gameRegistry.isRewardTaken(3));
	}

	@Test
	public void crossingTheLineFirstWinsTheRaceAndItsRewards() {
		opponents = 3;
		startRace(1);
		int coins = MainGame.gameRegistry.getDiamonds();

		int time = runUntilFinished(600000);

		assertEquals(RaceController.PHASE_FINISHED, race.phase);
		assertEquals("Win", shown);
		assertEquals(1, race.player.getPassCount());
		assertEquals(1, race.getRank());
		// rankedCars ends with the leader, so the player is its last entry and the runner-up is
		// second to last; with nobody ahead, markerCarA is null.
		assertEquals(race.player, race.rankedCars[race.rankedCars.length - 1]);
		assertNull(race.markerCarA);
		assertEquals(race.rankedCars[race.rankedCars.length - 2], race.markerCarB);
		int reward = MainGame.levelData.getReward(1);
		assertEquals(reward * 2, race.firstTimeBonus);
		// For example, a reward of 100 with a coinReward of 40 and a driftReward of 10 gives a
		// coinTotal of 350.
		assertEquals(reward * 3 + race.coinReward + race.driftReward, race.coinTotal);
		assertEquals(coins + race.coinTotal, MainGame.gameRegistry.getDiamonds());
		assertTrue(MainGame.gameRegistry.isRewardTaken(2));
		assertTrue(MainGame.gameRegistry.isUnlocked(1));
		assertEquals(time, race.resultTable[race.resultTable.length - 3][1]);

		race.advanceStage();
		assertEquals("GameLoading", shown);
		assertEquals(2, MainGame.gameRegistry.getItemCode());
		assertEquals(MainGame.levelData.getSlot(2), MainGame.gameRegistry.getRecordSlot());
	}

	@Test
	public void crashingIntoEnoughCarsWinsADestructionRace() {
		// Level 5 with four objects of type 8 at 40 to 160 m; the score must reach
		// getCritChance(5) while the player is still short of 160 m.
		startRace(5, (byte) 8, (byte) 8, (byte) 8, (byte) 8);

		runUntilFinished(60000);

		assertEquals(RaceController.PHASE_FINISHED, race.phase);
		assertEquals("Win", shown);
		assertEquals(MainGame.levelData.getCritChance(5), race.currentScore);
		assertTrue(race.player.getTrackPosition() < 4 * (40 << 16));
	}
}
