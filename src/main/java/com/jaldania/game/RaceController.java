package com.jaldania.game;

import com.jaldania.game.data.VehicleData;
import com.jaldania.game.ui.dialog.LapTimeDialog;
import com.jaldania.game.utils.FixedMath;
import org.ixberix.m3g.AnimatedModel;
import org.ixberix.m3g.Camera2;
import org.ixberix.m3g.Group;
import org.ixberix.m3g.Node2;
import org.ixberix.m3g.Transform;
import org.ixberix.m3g.World;

import java.util.Arrays;

/**
 * One race: the track that the game-loading screen builds, the cars on it, the
 * player's input, nitro, drift, laps, the rules of each race mode and the results.
 * The race HUD feeds it input and time and draws it; the cars ask it about the race.
 */
public class RaceController implements LookupTables {

	// race modes (level types, Strings 53 + mode)
	public static final int MODE_LAPS = 0;
	public static final int MODE_ELIMINATION = 2;
	public static final int MODE_WANTED = 3;
	public static final int MODE_DESTRUCTION = 4;
	public static final int MODE_SPEED = 5;
	public static final int MODE_DISTANCE = 6;

	// phases
	public static final int PHASE_LOADING = 0;
	public static final int PHASE_COUNTDOWN = 5;
	public static final int PHASE_RACING = 6;
	public static final int PHASE_FINISHED = 7;

	// keys held, as TrafficCar reads them with isInputDown
	public static final int KEY_LEFT = 1;
	public static final int KEY_RIGHT = 2;
	public static final int KEY_UP = 4;
	public static final int KEY_DOWN = 8;

	/** Full nitro bar, 100 in 16.16. */
	public static final int BOOST_FULL = 100 << 16;
	/** How far ahead of the player the track's objects are put on the road. */
	private static final int SPAWN_AHEAD = 1245184;
	private static final int DISTANCE_TO_WIN = 50 << 16;
	private static final int CRASH_SCORE = 100;
	/** How fast the held direction moves the player across the road, and how much a curve pushes it out. */
	private static final int STEER_INPUT = 4 << 16;
	private static final int STEER_CURVE = 1 << 12;

	public static final Transform tmpTransform = new Transform();
	public static final Transform tempTransform = new Transform();
	public static final int[] tempVec = new int[4];
	public static final int[][] tempRows = new int[4][4];
	public static final int[] tmpPos = new int[2];
	public static final int[] tmpVec3 = new int[3];
	public static int viewLeft = 0;
	public static int viewTop = 0;
	public static int viewWidth = 800;
	public static int viewHeight = 480;

	public static boolean pendingSlow;
	public static boolean pendingFast;
	public static boolean hasProgress;
	public static boolean introPending;
	public static boolean startBoost;

	/** Whether the player's touches and tilts steer; the HUD enables it once the race runs. */
	public static class TouchInput {
		public boolean enabled;

		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}
	}

	// the track, as the game-loading screen builds it
	public final TrackSpline spline = new TrackSpline();
	public byte trackFlags;
	public int trackType;
	public int lapCount;
	public int sectionCount;
	public Group[] sectionGroups;
	public Bounds[] sectionBounds;
	public Group trackGroup;
	public World world;
	public Camera2 camera;
	public Transform cameraTarget;
	public Transform cameraOffset;
	public final Transform viewProjection = new Transform();
	public AnimatedModel animatedModel;
	public Slider animationController;
	public Node2 chassisNode;
	public Node2 wheelNodeL;
	public Node2 wheelNodeR;
	public Node2 spoilerNode;
	public Node2 bumperNode;
	public Slider chassisAnim;
	public Slider wheelAnimL;
	public Slider wheelAnimR;
	public Slider spoilerAnim;
	public Slider bumperAnim;
	public final Node2[] copBodies = new Node2[2];
	public final Node2[] copWheels = new Node2[2];
	public final Group[] copGroups = new Group[2];
	public final Slider[] copBodyAnims = new Slider[2];
	public final Slider[] copWheelAnims = new Slider[2];
	public Node2[] trafficNodes;
	public Slider[] trafficSliders;
	public Node2 centerNode;
	public int[] objWorldX = new int[0];
	public int[] objDistance = new int[0];
	public short[] objRotation = new short[0];
	public short[] objSection = new short[0];
	public byte[] objType = new byte[0];
	public boolean[] objSkipped = new boolean[0];
	public int startDistance;
	public int finishDistance;
	public int[] cameraIndices = new int[0];
	public int[] cameraDelays = new int[0];
	public int[] cameraDurations = new int[0];
	public int checkpointCount;
	public int opponentCount;
	public int laneIndex;

	// race state, as the HUD and the dialogs read it
	public int phase;
	public int state;
	public int raceState;
	public int finishState;
	public int endState;
	public int coinCount;
	public int copCount;
	public final TrafficCar[] copCars = new TrafficCar[2];
	public int totalLaps;
	/** Time left of a wanted race, in ms. */
	public int speedMid;
	public boolean tiltLeft;
	public boolean tiltRight;
	public final TouchInput touchInput = new TouchInput();
	public boolean suppressed;
	public TrafficCar bumpCarA;
	public TrafficCar bumpCarB;
	public TrafficCar markerCarA;
	public TrafficCar markerCarB;
	public TrafficCar player;
	public TrafficCar playerCar;
	public TrafficCar[] cars = new TrafficCar[0];
	public TrafficCar[] rankedCars;
	public int placeCount;
	public boolean roundPending;
	public int[] laneScores = new int[0];
	public boolean screenshotPending;
	public int currentScore;
	public boolean drifting;
	public int driftPower;
	public int driftDistance;
	public boolean paused;
	public int choice;
	public int boostFlag;
	/** Nitro bar, 0 to BOOST_FULL. */
	public int boostValue;
	/** Nitro bar used per second while boosting (set by the player's car). */
	public int boostDrain;
	public int boostLevel;
	public boolean actionHeld;
	public boolean directionHeld;

	// results
	public int[][] resultTable = new int[0][];
	public int firstTimeBonus;
	public int totalReward;
	public int coinReward;
	public int driftReward;
	public int coinTotal;
	public int lapTime;

	private TrafficCar[] objects = new TrafficCar[0];
	private int keys;
	private boolean boostPending;
	private int boostTime;
	private int raceTime;
	private int lapStart;
	private int bestLap;
	private int lastPosition;
	private int crashCount;
	private int copsWrecked;
	private int racers;
	private int civilians;
	private int intersections;
	private int level;

	public RaceController() {
		boostLevel = MainGame.gameRegistry == null ? 0 : MainGame.gameRegistry.getGiftLevel(1);
	}

	/** Sets the race up for the level being played, before its track loads. */
	public void setLoadPhase(int phase) {
		setPhase(phase);
		level = MainGame.gameRegistry.getItemCode();
		raceState = MainGame.levelData.getType(level);
		trackType = raceState;
		trackFlags = MainGame.scoreData.getSectionMode(MainGame.levelData.getSlot(level));
		// At least one lap even when the level gives 0.
		lapCount = Math.max(1, MainGame.levelData.getBaseSpeed(level));
		totalLaps = lapCount;
	}

	/** Whether the level races against other cars. */
	public boolean hasOpponents() {
		return getOpponentCount() > 0;
	}

	public int getOpponentCount() {
		switch (raceState) {
			case MODE_WANTED:
			case MODE_DESTRUCTION:
			case MODE_SPEED:
				return 0;
			case MODE_DISTANCE:
			case 7:
				return 1;
			default:
				return 3;
		}
	}

	/** Lane the player starts in. */
	public int getLaneIndex(int car) {
		return car;
	}

	public TrackSpline getTrack() {
		return spline;
	}

	public int getTrackFlags() {
		return trackFlags;
	}

	public int getGameMode() {
		return raceState;
	}

	/** Section whose bounds hold the point, or -1. */
	public byte sectionAt(int x, int z) {
		// On overlap the lowest index wins; sections without bounds are skipped.
		for (int i = 0; i < sectionCount; i++) {
			if (sectionBounds[i] != null && sectionBounds[i].contains(x, z)) {
				return (byte) i;
			}
		}
		return -1;
	}

	/** Puts the player, the opponents and the cops on the start line. */
	public void loadCarModels() {
		// A fresh object list, so a reload keeps no cars of the last race; the player is always
		// objects[0] and cars[0].
		objects = new TrafficCar[0];
		player = new TrafficCar(this);
		addObject(player);
		player.spawn(0);
		player.setNodes(carNodes(MainGame.gameRegistry.getHeroSlot()));
		setGears(player);
		player.setSteerBiasA(0);
		player.setSteerBiasB(STEER_CURVE);
		player.setSteerBiasC(STEER_INPUT);
		// just behind the line: crossing it at the start counts the car's first pass
		player.setTrackPosition(startDistance - (1 << 16));
		playerCar = player;
		// Uses opponentCount as the loader set it; getOpponentCount only decides whether there are
		// any.
		int count = hasOpponents() ? opponentCount : 0;
		cars = new TrafficCar[count + 1];
		cars[0] = player;
		for (int i = 1; i <= count; i++) {
			TrafficCar car = new TrafficCar(this);
			addObject(car);
			car.spawn(3);
			// Each rival takes the next model after the player's, wrapping: with hero slot 2 and 4
			// models, rival 3 gets model 1.
			car.setAppearance((MainGame.gameRegistry.getHeroSlot() + i) % MainGame.profileData.countFlagged());
			car.setNodes(carNodes(car.getAppearance()));
			setGears(car);
			// Level over 5 in 16.16: level 10 gives 2 << 16.
			car.setDifficulty(FixedMath.div(MainGame.levelData.getLevel(level) << 16, 5 << 16));
			// Rivals line up 2 units apart (131072) behind the player, at 3, 5 and 7 units behind
			// the line.
			car.setTrackPosition(startDistance - (1 << 16) - i * 131072);
			cars[i] = car;
		}
		// A copy, so ranking reorders it and not cars. In cars the player stays at index 0 and the
		// rival of a distance race at 1.
		rankedCars = cars.clone();
		placeCount = cars.length;
		if (raceState == MODE_WANTED) {
			for (int i = 0; i < copCars.length; i++) {
				TrafficCar cop = new TrafficCar(this);
				addObject(cop);
				cop.spawn(4);
				cop.setNodes(carNodes(cop.getAppearance()));
				setGears(cop);
				// Cops start ahead of the line, at 4 and 8 units (262144 each).
				cop.setTrackPosition(startDistance + (i + 1) * 262144);
				copCars[i] = cop;
			}
			copCount = copCars.length;
			// The level value is in seconds; speedMid counts ms.
			speedMid = MainGame.levelData.getCritChance(level) * 1000;
		}
		// One score per speed camera; 0 means not passed yet.
		laneScores = new int[cameraIndices.length];
	}

	/** The player's car gets the gears of the chosen car with its upgrades; the others the gears of their model. */
	private void setGears(TrafficCar car) {
		VehicleData models = MainGame.profileData;
		if (car == player) {
			GameSave save = MainGame.gameRegistry;
			// Refreshed first so the tables read below include the latest upgrades.
			save.refreshDerivedState();
			car.setLaneCount(models.getMaxLevel(save.getHeroSlot()));
			car.setLaneLows(save.getTierSlots());
			car.setLaneHighs(save.getLeaderTable());
			car.setLaneSpeeds(save.getTierTable());
		} else {
			int model = car.getAppearance();
			car.setLaneCount(models.getMaxLevel(model));
			car.setLaneLows(models.getUpgradeCosts(model));
			car.setLaneHighs(models.getRewards(model));
			car.setLaneSpeeds(models.getSpeeds(model));
		}
	}

	/** A rig of its own for a car of that model, built from the model's parts as the garage builds its cars, with nitro flames. */
	private Node2[] carNodes(int car) {
		NitroModel models = MainGame.resourceLoader;
		// An out-of-range or unloaded model falls back to empty nodes, so a car always has a rig.
		if (models == null || models.patchBones == null || car < 0 || car >= models.patchBones.length || models.patchBones[car][0] == null) {
			return objectNodes();
		}
		Node2[] parts = models.patchBones[car];
		// the nitro flames (parts 13 to 15) are the nitro mesh
		Node2[] rig = CarRig.buildCar(car, parts[0], parts[3], parts[1], parts[2], wheelNodeL, wheelNodeR, models.nitroHead, models.centerHead, models.frontEye, models.backEye, false);
		if (world != null) {
			world.addChild(rig[0]);
		}
		return rig;
	}

	/** The nodes of an object whose model the game doesn't have: empty groups, so it draws nothing. */
	private Node2[] objectNodes() {
		// Every slot is a Group, never null, so a car can use any of its 27 nodes.
		Node2[] nodes = new Node2[27];
		for (int i = 0; i < nodes.length; i++) {
			nodes[i] = new Group();
		}
		return nodes;
	}

	/** Shows the track's sections, which the loader builds hidden. */
	public void buildCollisionMesh() {
		if (sectionGroups != null) {
			for (Group group : sectionGroups) {
				group.setRenderingEnabled(true);
			}
		}
	}

	/** Starts the effect animations the track uses. */
	public void registerAchievements() {
		if (animationController != null) {
			animationController.selectIndex(0, true, false);
		}
	}

	/** Music of the race: 0 is the menu's. */
	public int getCameraStyle() {
		return 1;
	}

	/** Leaves the current phase: loading ends in the countdown, a race ends in its results. */
	public void endState2() {
		// Only loading and racing lead anywhere. In the countdown or after the finish this does
		// nothing, so several rules ending a race in one tick end it once.
		if (phase < PHASE_COUNTDOWN) {
			beginRace();
		} else if (phase == PHASE_RACING) {
			finishRace();
		}
	}

	/** Puts the cars on the start line and starts the countdown. */
	private void beginRace() {
		// The lap check compares against this, so the start spot counts as no crossing.
		lastPosition = player.getTrackPosition();
		setPhase(PHASE_COUNTDOWN);
	}

	public void setPhase(int phase) {
		this.phase = phase;
		this.state = phase;
		if (player != null) {
			player.setAccelerating(phase == PHASE_RACING);
		}
		// the speed-limit prop, used when the race was started (from the prop screen, the win dialog or the pause dialog)
		if (phase == PHASE_RACING && (startBoost || introPending || hasProgress)) {
			startBoost = false;
			introPending = false;
			hasProgress = false;
			boostFlag = 2;
			boostValue = BOOST_FULL;
			boostPending = true;
		}
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	/** Input from the HUD by game action: 0 releases, 1 nitro, 2 left, 5 right, 6 brake. */
	public void setInput(int action, int pointer) {
		// pointer plays no part.
		switch (action) {
			case 0:
				// Releasing lets go of the brake too, so the car accelerates again while racing.
				keys = 0;
				if (player != null && phase == PHASE_RACING) {
					player.setAccelerating(true);
				}
				break;
			case 1:
				keys |= KEY_UP;
				// Queued only with nitro in the bar and no boost running; updateBoost starts it.
				if (boostFlag != 0 && boostValue > 0 && !isBoosting()) {
					boostPending = true;
				}
				break;
			case 2:
				// Left and right exclude each other: the last one pressed wins.
				keys = (keys & ~KEY_RIGHT) | KEY_LEFT;
				break;
			case 5:
				keys = (keys & ~KEY_LEFT) | KEY_RIGHT;
				break;
			case 6:
				keys |= KEY_DOWN;
				if (player != null) {
					player.setAccelerating(false);
				}
				break;
			default:
				break;
		}
	}

	public void setControl(int action, int pointer) {
		setInput(action, pointer);
	}

	public boolean isInputDown(int key) {
		// No key counts outside the racing phase, so the countdown ignores input.
		return phase == PHASE_RACING && (keys & key) != 0;
	}

	public TrafficCar getPlayer() {
		return player;
	}

	public TrafficCar getPlayerCar() {
		return player;
	}

	public TrafficCar[] getObjects() {
		return objects;
	}

	// nitro

	public boolean isBoostPending() {
		return boostPending;
	}

	public boolean isBoosting() {
		return player != null && player.isBoosting();
	}

	/** The start boost, which runs at the top rate whatever the nitro level. */
	public boolean isMaxBoost() {
		return boostFlag == 2;
	}

	public int getBoostFrame() {
		// One frame per 32 ms: 100 ms of boost is frame 3.
		return boostTime >> 5;
	}

	public void cancelBoost() {
		// Also drops a boost still queued.
		boostPending = false;
		if (isBoosting()) {
			player.setBoostEnabled(false);
		}
	}

	public void onBoostEnded() {
		boostPending = false;
		boostTime = 0;
		// After the start boost, later boosts run at the nitro level.
		if (boostFlag == 2) {
			boostFlag = 1;
		}
	}

	/** The missile prop: {@code count} missiles leave {@code car} for the cars ahead of it. */
	public void applyItemEffect(TrafficCar car, int count) {
		for (int i = 0; i < count; i++) {
			// The first missile sits just past the car's front, the rest half a car length apart.
			// A 4-unit car firing 3 puts them 4, 6 and 8 units ahead.
			spawnObject(40, car.getTrackPosition() + car.getLength() + i * (car.getLength() >> 1), car.getLateralPos());
		}
		MainGame.timerManager.play(36);
	}

	/** The answer of the two-button choice (1 or 2) shown during a race. */
	public void applyChoice() {
		// During loading this starts the countdown instead of ending anything.
		finishState = choice;
		endState2();
	}

	// what the cars report

	public void addObject(TrafficCar car) {
		// Grows by one on each add; the list never shrinks during a race.
		TrafficCar[] grown = new TrafficCar[objects.length + 1];
		System.arraycopy(objects, 0, grown, 0, objects.length);
		grown[objects.length] = car;
		objects = grown;
	}

	public void removeObject(TrafficCar car) {
		for (int i = 0; i < objects.length; i++) {
			if (objects[i] == car) {
				// Slots are nulled, not removed, so indices stay valid while advanceTime and the
				// collision loops walk the list; every loop skips nulls.
				objects[i] = null;
			}
		}
		if (car == bumpCarA) {
			bumpCarA = null;
		}
		if (car == bumpCarB) {
			bumpCarB = null;
		}
	}

	public void addPursuer(TrafficCar cop) {
		if (bumpCarA == null) {
			bumpCarA = cop;
		} else if (bumpCarB == null && bumpCarA != cop) {
			bumpCarB = cop;
		}
	}

	public void removePursuer(TrafficCar cop) {
		if (bumpCarA == cop) {
			bumpCarA = null;
		}
		if (bumpCarB == cop) {
			bumpCarB = null;
		}
	}

	public boolean isChaseEnabled() {
		return raceState == MODE_WANTED && phase == PHASE_RACING;
	}

	public void onChaseResumed() {
		MainGame.timerManager.play(12);
	}

	public void onCopWrecked(TrafficCar cop) {
		copsWrecked++;
		crashCount++;
		// Wrecking every cop wins a wanted race; crashCount counts cops with civilians.
		if (raceState == MODE_WANTED && copsWrecked >= copCount && phase == PHASE_RACING) {
			finishState = 1;
			endState2();
		}
	}

	public void onCivilianHit(int type) {
		crashCount++;
		// Types 8 and up score double: 200 against 100.
		currentScore += type >= 8 ? CRASH_SCORE * 2 : CRASH_SCORE;
		if (raceState == MODE_DESTRUCTION && currentScore >= MainGame.levelData.getCritChance(level) && phase == PHASE_RACING) {
			finishState = 1;
			endState2();
		}
	}

	/** A close pass fills the nitro bar a little. */
	public void onCloseCall(TrafficCar car) {
		// A close pass adds 1/32 of the bar, 3.125 units, up to full.
		boostValue = Math.min(BOOST_FULL, boostValue + (BOOST_FULL >> 5));
	}

	public void onRacerAdded() {
		racers++;
	}

	public void onRacerRemoved() {
		racers--;
	}

	public void onCivilianAdded() {
		civilians++;
	}

	public void onCivilianRemoved() {
		civilians--;
	}

	public void onIntersectionAdded() {
		intersections++;
	}

	public void onIntersectionRemoved() {
		intersections--;
	}

	/** The player's car turns its camera with its drift: the extra yaw it shows. */
	public int getPlayerYawOffset() {
		// 15 in 16.16, turned against the sign of the curve.
		return drifting ? (player.getCurve() > 0 ? -15 << 16 : 15 << 16) : 0;
	}

	/** Distance from the player to the next speed camera, or Integer.MAX_VALUE when none is left. */
	public int getLateralDiff() {
		for (int i = 0; i < cameraIndices.length; i++) {
			// The first unscored camera in array order; it is the next one on the road only if
			// cameraIndices is in road order.
			if (laneScores[i] == 0) {
				return objDistance[cameraIndices[i]] - player.getTrackPosition();
			}
		}
		return Integer.MAX_VALUE;
	}

	// time

	/** Runs the race for {@code dt} ms. */
	public void advanceTime(int dt) {
		if (paused || phase != PHASE_RACING || player == null) {
			return;
		}
		raceTime += dt;
		// Order matters: a queued boost starts before the cars move, and new objects spawn in time
		// for their first update. Collisions, drift, laps, ranks and rules all see this tick's
		// positions.
		updateBoost(dt);
		spawnObjects();
		for (int i = 0; i < objects.length; i++) {
			if (objects[i] != null) {
				objects[i].update(dt);
			}
		}
		// dt << 6 is dt/1024 in 16.16, close to seconds. At 16 ms and a steer rate of 4 << 16 the
		// player moves 0.0625 across (4096).
		player.setLateralPos(player.getLateralPos() + FixedMath.mul(player.getSteerRate(), dt << 6));
		checkCollisions();
		updateDrift(dt);
		checkLaps();
		rankCars();
		checkRules(dt);
	}

	private void updateBoost(int dt) {
		if (boostPending && !isBoosting()) {
			boostPending = false;
			player.setBoostEnabled(true);
			boostTime = 0;
		}
		if (isBoosting()) {
			boostTime += dt;
			// Taken in long so a large drain over a long frame can't wrap an int. A drain of 10 <<
			// 16 per second over 50 ms takes 32768, half a unit.
			boostValue -= (int) ((long) boostDrain * dt / 1000);
			// An empty bar stops the boost and drops any queued one.
			if (boostValue <= 0) {
				boostValue = 0;
				cancelBoost();
			}
		}
	}

	private void spawnObjects() {
		int position = player.getTrackPosition();
		for (int i = 0; i < objType.length; i++) {
			int ahead = objDistance[i] - position;
			// Each placed object spawns once, when it first comes within SPAWN_AHEAD (19 units) in
			// front of the player. One already behind the player never spawns.
			if (!objSkipped[i] && ahead > 0 && ahead < SPAWN_AHEAD) {
				objSkipped[i] = true;
				spawnObject(objType[i], objDistance[i], objWorldX[i]);
			}
		}
	}

	/** Puts an object of that type on the road: a car gets its model's rig, anything else empty nodes. */
	private void spawnObject(int type, int position, int lateral) {
		TrafficCar object = new TrafficCar(this);
		addObject(object);
		object.spawn(type);
		object.setNodes(object.getAppearance() >= 0 ? carNodes(object.getAppearance()) : objectNodes());
		object.setTrackPosition(position);
		object.setLateralPos(lateral);
	}

	/** Player against everything near it on the road: cars bump, pickups are taken. */
	private void checkCollisions() {
		for (int i = 0; i < objects.length; i++) {
			TrafficCar other = objects[i];
			if (other == null || other == player || !other.isActive()) {
				continue;
			}
			int along = Math.abs(player.trackDistanceTo(other));
			int lateral = player.lateralDistanceTo(other);
			// Boxes overlap when the gap on each axis is under half the summed sizes. Two cars 4
			// units long touch once less than 4 units apart along the road.
			if (along * 2 > player.getLength() + other.getLength() || Math.abs(lateral) * 2 > player.getWidth() + other.getWidth()) {
				continue;
			}
			// Flag 64 marks a pickup and missiles (type 40) pass through the player. Contacts are
			// skipped while either car is bumping, so one contact counts once.
			if (other.hasFlag(64)) {
				pickUp(other);
			} else if (other.getType() != 40 && !other.isBumping() && !player.isBumping()) {
				int side = lateral > 0 ? 1 : -1;
				other.onCollision(player);
				// A shield spares the player the hit, but the other car still takes it.
				if (!player.useShield()) {
					player.onCollision(other);
					player.hitObstacle(side);
				}
				// Pushed away from the player; only racers and type 4, the type cops spawn as, are
				// pushed.
				if (other.isRacer() || other.getType() == 4) {
					other.hitObstacle(-side);
				}
			}
		}
		checkMissiles();
	}

	/** A missile that reaches a car ahead crashes it and is gone. */
	private void checkMissiles() {
		for (int i = 0; i < objects.length; i++) {
			TrafficCar missile = objects[i];
			if (missile == null || missile.getType() != 40 || !missile.isActive()) {
				continue;
			}
			for (int j = 0; j < objects.length; j++) {
				TrafficCar target = objects[j];
				if (target == null || target == player || target == missile || !target.isActive() || !(target.isRacer() || target.getType() == 4)) {
					continue;
				}
				// Hits when within half the target's length along the road and its full width
				// across. Each missile takes at most one target, never the player.
				if (Math.abs(missile.trackDistanceTo(target)) * 2 < target.getLength() && Math.abs(missile.lateralDistanceTo(target)) * 2 < target.getWidth() * 2) {
					target.crash(11);
					missile.destroy();
					break;
				}
			}
		}
	}

	private void pickUp(TrafficCar trigger) {
		if (trigger.getType() == 42) {
			coinCount++;
			MainGame.timerManager.play(3);
		} else {
			// Any other pickup is nitro: a quarter of the bar (25 units) and the nitro button.
			boostValue = Math.min(BOOST_FULL, boostValue + (BOOST_FULL >> 2));
			boostFlag = Math.max(boostFlag, 1);
			MainGame.timerManager.play(4);
		}
		trigger.destroy();
	}

	/** Steering into a curve at speed drifts; a drift fills the nitro bar. */
	private void updateDrift(int dt) {
		boolean steering = (keys & (KEY_LEFT | KEY_RIGHT)) != 0;
		// Speed >> 12 is km/h, as the speed cameras score it, so a drift needs over 40 km/h.
		drifting = steering && player.getCurve() != 0 && player.getSpeed() > (40 << 12);
		if (drifting) {
			int step = (int) ((long) player.getSpeed() * dt / 1000);
			driftDistance += step;
			driftPower += step;
			// A sixteenth of the distance drifted goes into the bar. driftPower restarts with each
			// drift; driftDistance keeps adding up for the reward.
			boostValue = Math.min(BOOST_FULL, boostValue + (step >> 4));
			boostFlag = Math.max(boostFlag, 1);
		} else {
			driftPower = 0;
		}
	}

	/** Orders the racers by distance run, the leader last; the HUD marks the cars just ahead of and behind the player. */
	private void rankCars() {
		if (rankedCars == null) {
			return;
		}
		// Insertion sort is stable and quick on the nearly sorted order of the last tick. Inactive
		// cars sort to the front, behind everyone.
		for (int i = 1; i < rankedCars.length; i++) {
			TrafficCar car = rankedCars[i];
			int j = i - 1;
			while (j >= 0 && progressOf(rankedCars[j]) > progressOf(car)) {
				rankedCars[j + 1] = rankedCars[j];
				j--;
			}
			rankedCars[j + 1] = car;
		}
		int place = Arrays.asList(rankedCars).indexOf(player);
		// A higher index is further ahead: A is the car just ahead of the player, B the one just
		// behind.
		markerCarA = place + 1 < rankedCars.length ? rankedCars[place + 1] : null;
		markerCarB = place > 0 ? rankedCars[place - 1] : null;
	}

	private int progressOf(TrafficCar car) {
		if (car == null || !car.isActive()) {
			return Integer.MIN_VALUE;
		}
		// Laps done times the track length, plus the distance past the start line.
		return car.getPassCount() * spline.getLength() + car.getTrackPosition() - startDistance;
	}

	/** The player's place, 1 for the leader. */
	public int getRank() {
		int rank = 1;
		for (int i = 0; i < cars.length; i++) {
			// Only cars strictly ahead count, so a tie shares the better place.
			if (cars[i] != player && progressOf(cars[i]) > progressOf(player)) {
				rank++;
			}
		}
		return rank;
	}

	private void checkLaps() {
		int position = player.getTrackPosition();
		// Flag bit 2 makes a point-to-point track: it ends at finishDistance and counts no laps.
		boolean pointToPoint = (trackFlags & 2) != 0;
		if (pointToPoint) {
			if (position >= finishDistance) {
				endState2();
			}
		} else {
			int length = spline.getLength();
			for (int i = 1; i < cars.length; i++) {
				TrafficCar car = cars[i];
				// A drop of over half the track since the last tick is the wrap past the line.
				// This holds only while no car covers half a lap in one tick. Index 0, the player,
				// is counted below.
				if (car != null && car.isActive() && car.getCachedPos() - car.getTrackPosition() > length / 2) {
					car.incPassCount();
				}
			}
			if (lastPosition - position > length / 2) {
				player.incPassCount();
				// The first crossing, made from just behind the line at the start, leaves the
				// count not above 0 and only starts the lap clock.
				if (player.getPassCount() > 0) {
					completeLap();
				} else {
					lapStart = raceTime;
				}
			}
		}
		// Kept last so the next tick compares against this one.
		lastPosition = position;
	}

	private void completeLap() {
		lapTime = raceTime - lapStart;
		lapStart = raceTime;
		// 0 means no lap yet.
		if (bestLap == 0 || lapTime < bestLap) {
			bestLap = lapTime;
		}
		// Elimination never ends on the lap count, only when one car is left or the player is
		// last.
		if (raceState == MODE_ELIMINATION) {
			eliminateLast();
			return;
		}
		if (player.getPassCount() >= lapCount) {
			endState2();
		} else {
			((LapTimeDialog) MainGame.screenManager.showDialog("LapTime")).showLapTime(raceState, 2000);
		}
	}

	/** Elimination: when the player ends a lap, the last racer is out; the player wins when alone. */
	private void eliminateLast() {
		TrafficCar last = null;
		// rankedCars runs from last place up, so the first active car holds last place.
		for (int i = 0; i < rankedCars.length && last == null; i++) {
			if (rankedCars[i] != null && rankedCars[i].isActive()) {
				last = rankedCars[i];
			}
		}
		if (last == player) {
			finishState = 2;
			endState2();
			return;
		}
		if (last != null) {
			last.destroy();
		}
		placeCount--;
		roundPending = true;
		if (placeCount <= 1) {
			finishState = 1;
			endState2();
		}
	}

	private void checkRules(int dt) {
		if (phase != PHASE_RACING) {
			return;
		}
		switch (raceState) {
			case MODE_WANTED:
				// The clock running out is a loss; wrecking every cop first wins, in onCopWrecked.
				speedMid -= dt;
				if (speedMid <= 0) {
					speedMid = 0;
					finishState = 2;
					endState2();
				}
				break;
			case MODE_SPEED:
				for (int i = 0; i < cameraIndices.length; i++) {
					if (laneScores[i] == 0 && player.getTrackPosition() >= objDistance[cameraIndices[i]]) {
						// At least 1, because 0 marks a camera not yet passed.
						laneScores[i] = Math.max(1, player.getSpeed() >> 12);
						screenshotPending = true;
					}
				}
				break;
			case MODE_DISTANCE:
				// Won once the rival's height offset reaches -50 units.
				if (cars.length > 1 && -cars[1].getHeightOffset() >= DISTANCE_TO_WIN) {
					finishState = 1;
					endState2();
				}
				break;
			default:
				break;
		}
	}

	/** Ends the race, adds up its rewards and shows the results. */
	private void finishRace() {
		// Sorted first so getRank and the results see this tick's order.
		rankCars();
		keys = 0;
		cancelBoost();
		setPhase(PHASE_FINISHED);
		// 0 means no rule decided the race (it reached its line or lap count), so the mode's goal
		// decides it. 1 is a win, 2 a loss.
		if (finishState == 0) {
			finishState = isTargetReached() ? 1 : 2;
		}
		boolean win = finishState == 1;
		endState = finishState;
		// Seven coins give 70; a drift of 250 units (250 << 16) gives 25.
		coinReward = coinCount * 10;
		driftReward = (driftDistance >> 16) / 10;
		int base = win ? MainGame.levelData.getReward(level) : 0;
		totalReward = base + coinReward + driftReward;
		firstTimeBonus = 0;
		// Checked before unlockStage, so the bonus, twice the level's reward, comes only with the
		// first win: a reward of 300 pays 300 plus 600.
		if (win && !MainGame.gameRegistry.isUnlocked(level)) {
			firstTimeBonus = MainGame.levelData.getReward(level) * 2;
			MainGame.gameRegistry.unlockStage(level);
		}
		coinTotal = totalReward + firstTimeBonus;
		resultTable = buildResults(base);
		// Coins and drift are paid on a loss too; only the base reward and the records need a win.
		MainGame.gameRegistry.addDiamonds(coinTotal);
		if (win) {
			// The last level marks itself.
			MainGame.gameRegistry.markRewardTaken(Math.min(level + 1, MainGame.levelData.getLevelCount() - 1));
			MainGame.gameRegistry.recordBestStage(raceTime);
			MainGame.gameRegistry.recordHighScore(currentScore);
			MainGame.gameRegistry.recordTopScore(bestLap);
		}
		// Saved after every record above, so they all go in one save.
		MainGame.gameRegistry.saveGameData();
		MainGame.carGameSession.finishLevel("level_" + level);
		MainGame.screenManager.showDialog(win ? "Win" : "Fail");
	}

	/** Whether the goal of a race that ends at its finish line was met. */
	private boolean isTargetReached() {
		switch (raceState) {
			case MODE_DESTRUCTION:
				return currentScore >= MainGame.levelData.getCritChance(level);
			case MODE_SPEED:
				return speedTotal() >= MainGame.levelData.getCritChance(level);
			// A wanted or distance race is won only by its rule during the race, so reaching the
			// end otherwise loses.
			case MODE_WANTED:
			case MODE_DISTANCE:
				return false;
			default:
				return getRank() == 1;
		}
	}

	/** Speed at all the speed cameras passed, in km/h. */
	private int speedTotal() {
		int total = 0;
		for (int score : laneScores) {
			total += score;
		}
		return total;
	}

	/** Rows of {Strings id, value} that the win dialog shows. */
	private int[][] buildResults(int base) {
		// Eight rows plus one per camera is always enough. A speed race adds the most, 10 rows
		// with 5 or more cameras; the table is cut to the rows used.
		int[][] rows = new int[8 + laneScores.length][];
		int n = 0;
		rows[n++] = new int[]{111, base};
		switch (raceState) {
			case MODE_WANTED:
				rows[n++] = new int[]{72, copsWrecked};
				break;
			case MODE_DESTRUCTION:
				rows[n++] = new int[]{73, currentScore};
				rows[n++] = new int[]{74, crashCount};
				break;
			case MODE_SPEED:
				// At most five camera rows (Strings 75 to 79); the total below still counts every
				// camera.
				for (int i = 0; i < laneScores.length && i < 5; i++) {
					rows[n++] = new int[]{75 + i, laneScores[i]};
				}
				rows[n++] = new int[]{80, speedTotal()};
				break;
			default:
				rows[n++] = new int[]{66, getRank()};
				if (lapCount > 1) {
					rows[n++] = new int[]{70, bestLap};
					rows[n++] = new int[]{71, player.getPassCount()};
				}
				break;
		}
		rows[n++] = new int[]{67, raceTime};
		rows[n++] = new int[]{68, driftReward};
		rows[n++] = new int[]{69, coinReward};
		int[][] table = new int[n][];
		System.arraycopy(rows, 0, table, 0, n);
		return table;
	}

	// after the race

	/** Goes on with the race (the pause dialog's continue). */
	public void resetGame() {
		resume();
	}

	/** Gives the race up: back to the level map. */
	public void startGame() {
		setPhase(PHASE_FINISHED);
		MainGame.timerManager.configure(0);
		MainGame.screenManager.showScreen("Lv");
	}

	public void resetProgress() {
		hasProgress = false;
	}

	/** Races the same level again. */
	public void restartStage() {
		MainGame.screenManager.showScreen("GameLoading");
	}

	/** Races the next level. */
	public void advanceStage() {
		int next = Math.min(level + 1, MainGame.levelData.getLevelCount() - 1);
		MainGame.gameRegistry.setTierAndMode(3, next);
		MainGame.gameRegistry.setRewardLevel(MainGame.levelData.getTier(next));
		MainGame.gameRegistry.setRecordSlot(MainGame.levelData.getSlot(next));
		MainGame.screenManager.showScreen("GameLoading");
	}

	/** Reloads the saved game and races the level again (the fail dialog's retry). */
	public void loadGameData() {
		MainGame.gameRegistry.loadGameData();
		restartStage();
	}

	// drawing

	/** Places the camera behind the player and draws the 3D scene. */
	public void drawScene(adapter.Renderer renderer) {
		if (world == null || camera == null) {
			return;
		}
		// Every object's transform is brought up to date before the frame draws.
		for (int i = 0; i < objects.length; i++) {
			if (objects[i] != null) {
				objects[i].updateTransform();
			}
		}
		if (player != null && cameraTarget != null) {
			cameraTarget.setIdentity();
			// The camera sits 3 units above the player and 8 behind it along z; cameraOffset then
			// applies in that frame.
			M3gHelper.setTranslationFixed(cameraTarget, player.getX(), player.getY() + (3 << 16), player.getZ() - (8 << 16));
			if (cameraOffset != null) {
				cameraTarget.multiply(cameraOffset);
			}
			camera.setTransform(cameraTarget);
			// viewProjection is refreshed here, so projectCar matches the frame last drawn.
			M3gHelper.setCameraTransform(camera, cameraTarget, viewProjection);
		}
		org.ixberix.m3g.Renderer.getInstance().renderWorld(world);
	}

	/** The player's marker over its car. */
	public void drawOverlay(adapter.Renderer renderer, int x, int y) {
		renderer.setColor(drifting ? 0xFFFF00 : 0x00FF00);
		renderer.fillRect(x - 4, y - 4, 8, 8);
	}

	/** Screen position of a car, into {@code out}. */
	public void projectCar(int[] out, TrafficCar car) {
		// tmpVec3 is static and shared, so one projection at a time.
		tmpVec3[0] = car.getX();
		tmpVec3[1] = car.getY();
		tmpVec3[2] = car.getZ();
		M3gHelper.projectToScreen(out, tmpVec3, viewWidth, viewHeight, viewProjection);
	}
}
