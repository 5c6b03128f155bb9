/*
 * Simulates one pooled object on the race track, most often a car, whose behaviour is chosen by
 * type: the player car (0), AI racers (1 and 3), cops (4, with 5 folded into 4), civilian traffic
 * (6 to 9), intersection traffic (10), and obstacle, sparks, missile and trigger types. spawn
 * resets the instance and applies per-type defaults, update runs once per tick, and destroy marks
 * it inactive (type -1) and removes it from the world, so one instance can be reused many times.
 * Each update first measures the track distance from the player car. A per-type routine then picks
 * a target speed (steerTarget), a target lateral offset and behaviour bits, and shared motion,
 * lateral steering, collision-animation and spin steps act on those values. The pieces coordinate
 * through the flags bit field and a few timers, and neighbour links must be supplied again before
 * each update because update clears them at its end.
 */
package com.jaldania.game;

import com.badlogic.gdx.math.Vector3;
import com.jaldania.game.utils.DebugLog;
import com.jaldania.game.utils.FixedMath;
import com.jaldania.game.utils.RandomUtils;
import com.jaldania.game.utils.Haptics;

public final class TrafficCar implements LookupTables {
	/**
	 * Static effect sliders, created lazily by the first spawn that finds each one null and then
	 * shared by all instances; update only reads their playing state and frame for types 40 to 43.
	 */
	public static Slider flashAnimA;
	public static Slider flashAnimB;
	public static Slider bloodAnim;
	public static Slider sparkAnim;
	public static Slider smokeAnim;

    /**
     * Looked up by state value in setState's log messages, so any value passed to setState must be
     * 0 to 7 or the lookup throws before the state changes.
     */
    private static final String[] stateNames = {"STATE_NONE", "STATE_COP_IDLE", "STATE_COP_CRUISING", "STATE_COP_GETINFRONT",
            "STATE_COP_BRAKING", "STATE_COP_STOP", "STATE_DYING", "STATE_DEAD"};
    /**
     * Static scratch buffers written by updateWorldPosition; every instance shares them, so that
     * method must not run for two cars at once.
     */
    private static final int[] dirScratch = new int[4];
    private static final int[] normalScratch = new int[4];
    /**
     * Appearance ids that randomCivilianAppearance picks from for civilian, stationary and
     * intersection cars.
     */
    private static final int[] laneShifts = {16, 14, 13, 15};
    /**
     * Indexed by the absolute segment curve in getEffectiveSpeed, which only does the lookup for a
     * nonzero curve, so curve values must lie between -3 and 3.
     */
    private static final int[] curveFactors = {2621, 5242, 7864, 9830};
    /**
     * Names for the rows of bumpAnimTable, used only in playBump's log; the two arrays must keep
     * the same length and order, 13 entries each.
     */
    private static final String[] bumpAnimNames = {"BUMPANIM_GRIND", "BUMPANIM_BUMP", "BUMPANIM_SLIDE", "BUMPANIM_SPINOUT_LEFT",
            "BUMPANIM_SPINOUT_RIGHT", "BUMPANIM_HEADON", "BUMPANIM_FRONT", "BUMPANIM_REAR", "BUMPANIM_REARBUMP",
            "BUMPANIM_REARBANG", "BUMPANIM_HITOBSTACLE", "BUMPANIM_FLIP_01", "BUMPANIM_FLIP_02"};

    // Per collision animation: steps of six values (duration, offset x, spin, tilt, lateral push, offset z).
    // A single value is the id of a keyframed animation instead.
    private static final int[][] bumpAnimTable = {
        {
            9096, 0, -8000, -8000, -10000, 0,
            4096, 0, -8000, -8000, -10000, 0,
            9000, 0, -4000, 0, 0, 0,
            9000, 0, 0, 4000, 0, 0,
            10000, 0, 0, 0, 0, 0
        },
        {
            9096, 0, -28000, -12000, -100000, 0,
            4096, 0, -28000, -12000, -50000, 0,
            9000, 0, -14000, 0, 0, 0,
            9000, 0, 0, 8000, 0, 0,
            10000, 0, 0, 0, 0, 0
        },
        {
            10096, 0, -38000, -10000, -100000, 0,
            10096, 0, -38000, 0, -100000, 0,
            15192, 0, -2000, 0, 0, 0,
            13768, 0, 40000, 10000, -50000, 0,
            15768, 0, 48000, 10000, 0, 0,
            12096, 0, 40000, 10000, 0, 0,
            28000, 0, 0, -10000, 0, 0,
            10000, 0, 0, 0, 0, 0
        },
        {21},
        {20},
        {
            4096, 9000, -28000, 0, 0, 0,
            9096, 9000, -56000, 0, -90000, 0,
            5000, 0, -70000, 0, -70000, 0,
            14096, 0, -100000, 0, -40000, 0,
            5000, 0, -100000, 0, -30000, 0,
            50000, 0, -100000, 0, -20000, 0
        },
        {
            5096, 5000, 0, 0, 0, 0,
            5096, 5000, 0, 0, 0, 0,
            10000, 0, 0, 0, 0, 0
        },
        {
            4096, 4000, 0, 0, 0, 0,
            9096, 4000, 0, 0, 0, 0,
            5000, 0, 0, 0, 0, 0,
            14096, 0, 0, 0, 0, 0,
            5000, 0, 0, 0, 0, 0,
            20000, 0, 0, 0, 0, 0
        },
        {
            4096, 4000, -28000, 0, 0, 0,
            9096, 4000, -30000, 0, -10000, 0,
            5000, 0, -30000, 0, -10000, 0,
            14096, 0, -30000, 0, -10000, 0,
            5000, 0, -30000, 0, -10000, 0,
            20000, 0, 0, 0, 0, 0
        },
        {
            4096, 4000, -28000, 0, 0, 0,
            9096, 4000, -56000, 0, -10000, 0,
            5000, 0, -60000, 0, -10000, 0,
            14096, 0, -60000, 0, -10000, 0,
            5000, 0, -30000, 0, -10000, 0,
            100000, 0, 0, 0, 0, 0
        },
        {
            20000, 100000, -50000, 0, 0, 25000,
            1000, 100000, -50000, 0, -20000, 25000,
            20000, 100000, -50000, 0, -20000, 0
        },
        {16},
        {18}
    };

    /**
     * Owner that supplies the player car, the track, input, and the world-level callbacks for
     * spawning, removal, pursuit and boosts.
     */
    private RaceController world;

    /**
     * -1 while inactive, which isActive tests; spawn sets it and rewrites type 5 to 4, and destroy
     * returns it to -1.
     */
    private int type;

    /**
     * Cop state machine value, 0 to 7 as named in stateNames; civilian cars also use 6 for the
     * wrecked state that onCollision sets.
     */
    private short state; 
    /**
     * Time since the last setState, advanced by dt in update; cop states 5 and 7 read it.
     */
    private int stateTime; 
    /**
     * Time since spawn; intersection cars are removed once it passes 2500 and missiles once it
     * passes 5000.
     */
    private int age; 
    /**
     * Optional slider advanced every update; destroy sets its offset to 0, and the sparks type is
     * destroyed once it stops playing.
     */
    private Slider effect; 
    /**
     * Scene nodes addressed by fixed slots (1, 2, 3, 12 to 17, 24, 25); spawn and destroy null the
     * array, so setNodes must run after spawn and before any code that touches a slot.
     */
    private org.ixberix.m3g.Node2[] nodes; 
    /**
     * 2D map marker; updateMapMarker moves it to the cursor's x and z and decides its visibility
     * and colour.
     */
    private com.jaldania.game.engine2d.SceneNode renderer;
    /**
     * Shared track spline; modelIndex is this object's cursor on it, allocated once in the
     * constructor and kept across respawns.
     */
    private TrackSpline model;
    private int modelIndex;
    /**
     * World-space position and raw track direction at the cursor, rewritten by updateWorldPosition
     * and read by the getters and by distanceTo.
     */
    private int[] worldPos, worldRot;
    private int cachedIdx = -1;
    /**
     * Values stored for callers; spawn leaves both untouched, so they carry over when an instance
     * is reused.
     */
    private int spawnMark = -1;
    private int objectId = 0;

    /**
     * Bounding sizes from profile data; updateDimensions swaps them for the crossing directions,
     * and getWidth and getLength swap them again by spin.
     */
    private int lengthZ, lengthX;

    /**
     * While positive, update shows the object only when blinkTimer % 360 > 180, so the 1080 used
     * by the bump code gives three full blink cycles.
     */
    private int blinkTimer;
    /**
     * Wheel roll angle, advanced by speed in updateHeading and wrapped by FixedMath.wrapAngle.
     */
    private int heading;

    private int speed;
    /**
     * Holds a target speed, not a steering value: updateSpeed uses it as the limit for every
     * non-player car, and the per-type AI routines rewrite it each tick.
     */
    private int steerTarget;
    /**
     * Per-tick acceleration for the current lane index; non-player cars also use it as their
     * deceleration when above their target.
     */
    private int maxSpeed;
    /**
     * Braking profile: when braking starts, lastSteer is loaded from turnRate and then grows by
     * turnRateBack each tick, so braking gets harder the longer it lasts.
     */
    private int turnRate;
    private int turnRateBack;
    /**
     * Current braking deceleration; -1 means braking has not started, and updateSpeed restores -1
     * on any tick without the braking bit.
     */
    private int lastSteer;
    /**
     * Braking profile copied into turnRate and turnRateBack while a cop is in state 4; leaving
     * state 4 restores 425984 and 65536.
     */
    private int copBrakeStart, copBrakeGrowth;
    /**
     * Boost time left. The AI path in updateBoost subtracts plain dt, while the player path in
     * updateFuel subtracts dt << 6, so the two use different scales.
     */
    private int boostFuel;
    /**
     * 65536 divided by the top lane speed, set in setLaneHighs; getSpeedRatio multiplies speed by
     * it to measure speed against the top lane.
     */
    private int laneRatio;

    /**
     * Orientation code: 1 reverses the advance step, 2 and 3 are used by intersection traffic, and
     * 4 takes its angle from speedCap in getDirectionAngle.
     */
    private int direction;

    /**
     * Position and lateral offset sampled at the start of advanceAlongTrack, so after a move they
     * hold the values from before it.
     */
    private int cachedPos;
    /**
     * Sideways offset from the spline centre; updateWorldPosition scales the track perpendicular
     * by it, and most clamps keep it within ±111409.
     */
    private int lateralPos;
    /**
     * Lateral offset that updateSwerveTarget moves lateralPos toward; the AI routines and
     * avoidTraffic set it.
     */
    private int lateralTarget;
    /**
     * Lateral velocity produced by updateSwerveTarget; intersection cars instead use it as their
     * constant sliding speed.
     */
    private int lateralSpeed;
    /**
     * Peak lateral speed for updateSwerveTarget and the divisor in updateSwerve, so it must stay
     * nonzero; spawn starts it at 65536.
     */
    private int lateralAccel;
    /**
     * Sideways impulse set from outside; updateLateralClamp adds it to lateralPos and decays it
     * toward zero, and automatic steering waits until it reaches zero.
     */
    private int swerveSpeed;
    /**
     * Bounds enforced only for non-player cars; reaching either one resets both to ±111409.
     */
    private int minLateral;
    private int maxLateral;
    private int cachedLat;

    /**
     * laneIdx selects the entry of the three lane arrays in use and laneCount bounds shifting;
     * prevLane only records laneIdx at the start of each update.
     */
    private int prevLane, laneIdx, laneCount;
    /**
     * Per-lane acceleration, downshift threshold and upshift threshold; spawn nulls them, so they
     * must be supplied before setLane, getLaneMaxSpeed or getTopSpeed runs.
     */
    private int[] laneSpeeds;
    private int[] laneLows;
    private int[] laneHighs;
    private int speedMin, speedMax;
    /**
     * Time spent held at speedMax, counted in dt << 6 units, before updateSpeed shifts up.
     */
    private int stepTimer;

    /**
     * Counts up by dt on the player car while the horn bit is clear.
     */
    private int hornTimer;
    private int contactCount;
    /**
     * Starts at -1 on spawn, so the first incPassCount yields 0.
     */
    private int passCount;
    private int targetLane;
    private byte flagByte;
    /**
     * Track distance from the player's cursor to this one, set at the start of each update (0 for
     * the player); getRelativeOffset returns its negation.
     */
    private int heightOffset;
    /**
     * Behaviour bit field. Bits used here include 1 driven motion, 2 distance despawn, 4 cop, 8
     * racer, 16 obstacle, 256 visible, 512 automatic lateral steering, 2048 accelerating, 4096
     * braking, 8192 and 16384 past the ±72089 and ±91749 lateral marks, 32768 boost, 131072
     * neighbours known, 262144 steering locked, 524288 crashed, 1048576 table bump animation,
     * 2097152 recentering, 4194304 registered pursuer, 16777216 spin added to yaw, and 134217728
     * keyframed bump.
     */
    private int flags;

    /**
     * General timers reused by type (cop states, civilian lane picks, enemy lateral re-picks);
     * update lowers timerB while bit 512 is set, no bump is running and timerB is still above -1.
     */
    private int timerA, timerB;
    /**
     * Clamped to 0..65536 by setDifficulty, which rebuilds the tuning fields from it.
     */
    private int difficulty;
    /**
     * Counts down in updateSpeedTarget; reaching zero clears bit 1024, which changes the
     * acceleration scale in updateSpeed.
     */
    private int spawnDelay;

    /**
     * While positive, an enemy skips all lateral and curve decisions and keeps its last
     * lateralTarget; spawn randomises it and a collision sets it to 500.
     */
    private int brakeTimer;
    /**
     * Side chosen by avoidTraffic: 1 passes at a lower lateral offset than the nearest car, 2 at a
     * higher one, and 0 means no side chosen yet.
     */
    private int avoidSide;

    private short bumpType;

    /**
     * boostTimer is the AI lockout after a boost ends (10000); boostCooldown is the wait after a
     * failed boost roll.
     */
    private int boostTimer;
    private int boostCooldown;
    /**
     * Keyframed animation slider, created in setNodes only for racers, the player and cops; other
     * types leave it null.
     */
    private Slider animator;

    /**
     * Siren slider and its playing state, driven in update while bit 536870912 is set.
     */
    public Slider auxAnim;
    public Slider siren;
    public boolean sirenOn;

    /**
     * Bumps counted on cops by playBump; reaching maxBumps turns the next bump into a flip.
     */
    private int bumpCount;
    private int shieldHits;
    /**
     * Time until another bump may count toward bumpCount; playBump sets 1000 and updateCollision
     * lowers it to zero.
     */
    private int bumpCooldown;
    /**
     * Row of bumpAnimTable currently playing, or -1 when none is.
     */
    private int collisionAnim;
    /**
     * Time into the current bump animation or recenter, in dt << 6 units; animLimit is the
     * deceleration applied while bumping.
     */
    private int animTime;
    private int animLimit;
    /**
     * Window in which updateBumpAnim eases speed to zero; an animStop of -1 disables the easing.
     */
    private int animStart, animStop;
    /**
     * The side given to playBump; 0 mirrors the spin, tilt and lateral push of the table rows.
     */
    private int spinDir;

    /**
     * Yaw offset set by the bump animation and turned back to zero by updateRecenter, which wraps
     * it into 0..411775.
     */
    private int spinPhase;

    /**
     * Bump pose: updateTransform uses X as pitch, adds Y to roll and adds Z to height.
     */
    private int bumpOffsetX, bumpOffsetY, bumpOffsetZ;

    /**
     * Sum of the amounts decaySpin removed from spinSpeed; getYaw adds it when bit 16777216 is
     * set.
     */
    private int spinAccum;

    private int spinSpeed;

    /**
     * Player steering tuning: A and B shape the automatic counter-steer on curves, and C is the
     * amount added by left or right input.
     */
    private int steerBiasA, steerBiasB, steerBiasC;

    /**
     * Visual yaw lean, eased toward targetSwerve at a fixed rate and added to yaw in
     * updateTransform.
     */
    private int swerve;

    private int targetSwerve;

    /**
     * Lead distance added to the relative offset when a cop computes its chase speed; states 3 and
     * 5 set it.
     */
    private int blendFactor;

    /**
     * Used as an angle: it is the direction angle for direction 4 and is subtracted from yaw for
     * non-driven objects.
     */
    private int speedCap;

    /**
     * Profile id for bounds; -1 means none, and updateDimensions then keeps the previous sizes.
     */
    private int appearance;

    /**
     * The player car; the player instance points at itself.
     */
    private TrafficCar player;

    /**
     * Set through the setters, which also set bit 131072, and cleared at the end of every update.
     */
    private TrafficCar leftNeighbour, rightNeighbour;
    private TrafficCar lastAvoid, targetCar;
    /**
     * Player roll angle ramped by updateSteerAngle and applied as roll in updateTransform.
     */
    private int steerRate;
    private int maxBumps;
    
    private int modelStep;

    /**
     * Tuning values rebuilt from difficulty by updateDifficultyParams: distance bands, speed
     * multipliers, lateral accelerations and the curve ramp.
     */
    private int ratioA, ratioB;

    private int rampLow, rampHigh;
    private int steerLowA, steerHighA, brakeLowA, brakeHighA;
    private int speedLowB, speedLowC, speedMidA, speedMidB;

    /**
     * Random lateral target kept on straights until bit 67108864 is cleared or timerB runs out.
     */
    private int randomLateral;

    
    /**
     * Difficulty-derived: turnBoost scales the enemy target when close, boostThreshold scales
     * acceleration under bit 1024, and steerBase is the enemy's base target speed.
     */
    private int turnBoost;

    private int boostThreshold;

    private int steerBase;

	/**
	 * Meter flash timer: set to 300 by a counted bump and extended by 300 for each of four stages.
	 */
	private int bumpTimer;

	private int bumpStage;

	/**
	 * Cycles through 300; the cop's map marker takes its first colour while the value is below
	 * 150.
	 */
	private int stateTimer;

    /**
     * Creates the map marker and a track cursor once; the instance stays inactive (type -1) until
     * spawn.
     */
    public TrafficCar(RaceController w) {
    	
        this.renderer = new  com.jaldania.game.engine2d.SceneNode();
        this.world = w;

        this.type = -1;
        this.state = 0;
        this.stateTime = 0;
        this.age = 0;
        this.effect = null;
        this.nodes = null;

        this.model = w.getTrack();
        this.modelIndex = this.model.addCursor();
        this.worldPos = new int[3];
        this.worldRot = new int[3];
    }

    /**
     * Bleeds spinSpeed toward zero by an amount proportional to itself and dt, and moves the same
     * amount into spinAccum. The clamp stops a step larger than what is left from flipping the
     * spin's sign.
     */
    private final void decaySpin(int dt) {
        int delta = FixedMath.mul(FixedMath.mul(823550, FixedMath.div(spinSpeed, 411775)), dt << 6);
        spinAccum += delta;
        if(spinSpeed > 0) {
            spinSpeed -= delta;
            if(spinSpeed < 0) {
                spinSpeed = 0;
            }
        }
        else {
            spinSpeed -= delta;
            if(spinSpeed > 0) {
                spinSpeed = 0;
            }
        }
    }

    /**
     * Sets targetSwerve against the total lateral motion relative to lateralAccel, then moves
     * swerve toward it at a fixed rate and snaps to it rather than passing it.
     */
    private final void updateSwerve(int dt) {
        targetSwerve = -FixedMath.mul(12868, FixedMath.div(lateralSpeed + swerveSpeed, lateralAccel));
        int delta = FixedMath.mul(32768, dt << 6);
        if(targetSwerve < swerve) {
            swerve -= delta;
            if(swerve < targetSwerve) {
                swerve = targetSwerve;
            }
        }
        else {
            swerve += delta;
            if(swerve > targetSwerve) {
                swerve = targetSwerve;
            }
        }
    }

    /**
     * Adds a speed-proportional step, scaled by dt << 16 rather than the dt << 6 used elsewhere,
     * to the wheel angle, wraps it and pushes it to the wheel nodes.
     */
    private void updateHeading(int dt) {
        heading = FixedMath.wrapAngle(heading + FixedMath.mul(FixedMath.mul(getSpeed(), 13107), dt << 16));
        CarRig.applyWheelRoll(heading, nodes);
    }

    /**
     * Player only: builds a steer input from the curve plus left or right input, then ramps
     * steerRate toward it. The ramp is fast (19660) while moving out toward a nonzero input and
     * slow (6553) when heading back toward zero. A car that is not moving forward gets an input of
     * 0.
     */
    private final void updateSteerAngle(int dt) {
        int dt6 = dt << 6;
        int steerBias = this.steerBiasC;
        int curve = getCurve();
        boolean inputLeft = world.isInputDown(1), inputRight = world.isInputDown(2);
        int prevSteer = this.steerRate;
        int rampUp;
        int steerInput;
        if(speed > 0) {
            if(curve != 0) {
                // A negative factor whose size grows with curve magnitude; it is negated for
                // curves below zero, so the auto-steer always has the opposite sign to the curve
                // and scales with the speed ratio.
                int targetFactor = -(FixedMath.mul(Math.abs(curve) << 16, steerBiasB) + steerBiasA);
                steerInput = FixedMath.mul(targetFactor, getSpeedRatio());
                if(curve < 0) {
                    steerInput = -steerInput;
                }
            }
            else {
                steerInput = 0;
            }
            // Left wins when both inputs are held.
            if(inputLeft) {
                steerInput += steerBias;
            }
            else if(inputRight) {
                steerInput -= steerBias;
            }
        }
        else {
            steerInput = 0;
        }
        // The slow rate applies when the current value already lies beyond the input on the same
        // side, or when the input is zero.
        if((steerInput > 0 && prevSteer > steerInput) || (steerInput < 0 && prevSteer < steerInput)) {
            rampUp = 6553;
        }
        else if(steerInput != 0) {
            rampUp = 19660;
        }
        else {
            rampUp = 6553;
        }
        int step = FixedMath.mul(rampUp, dt6);
        if(steerInput > prevSteer) {
            prevSteer += step;
        }
        else if(steerInput < prevSteer) {
            prevSteer -= step;
        }
        // The fast ramp snaps to the input instead of passing it; the slow ramp snaps to zero if
        // the step would cross to the other sign.
        if(rampUp != 6553 && ((steerInput > 0 && prevSteer > steerInput) || (steerInput < 0 && prevSteer < steerInput))) {
            prevSteer = steerInput;
        }
        else if(rampUp == 6553 && steerInput == 0 && ((prevSteer > 0 && steerRate < 0) || (prevSteer < 0 && steerRate > 0))) {
            prevSteer = 0;
        }
        steerRate = prevSteer;
    }

    /**
     * Enemy racer AI (type 3): turns its track offset from the player into a target speed, then
     * picks a lateral target from the curve, a random wander or traffic avoidance. Offsets inside
     * the close band give ratio 0; beyond it inverseLerp maps distance across ratioA..ratioB on
     * the positive side or brakeLowA..brakeHighA on the negative side.
     */
    private final void updateSpeedTarget(int dt) {
        int curveOffset = 0;
        int y = getRelativeOffset();
        int distance = Math.abs(y);
        // Game mode 6 treats every negative offset as close, so the distance-based scaling is
        // skipped for any negative offset there.
        boolean closeRange = (y > 0 && distance < ratioA) || (y < 0 && distance < brakeLowA) || (world.getGameMode() == 6 && y < 0);
        int ratio = closeRange ? 0 : (y > 0 ? FixedMath.inverseLerp(ratioA, ratioB, distance) : FixedMath.inverseLerp(brakeLowA, brakeHighA, distance));
        int playerLateral = Math.abs(lateralToPlayer());
        steerTarget = steerBase;
        if(this.spawnDelay > 0) {
            this.spawnDelay -= dt;
            if(this.spawnDelay <= 0) {
                clearFlag(1024);
            }
        }
        if(!closeRange) {
            // Positive offsets multiply by factors between speedMidA and speedMidB (both above
            // 65536), negative ones by speedLowB..speedLowC (both below 65536).
            steerTarget = FixedMath.mul(steerTarget, y > 0 ? FixedMath.lerp(speedMidA, speedMidB, ratio) : FixedMath.lerp(speedLowB, speedLowC, ratio));
        }
        else if(y > 0 && !player.isBoosting() && difficulty >= 6553 && lacksFlag(131072) && playerLateral > 32768) {
            steerTarget = FixedMath.mul(steerTarget, turnBoost);
        }
        // Only the lateral choice pauses while brakeTimer runs; the speed target above is still
        // refreshed.
        if(brakeTimer > 0) {
            brakeTimer -= dt;
        }
        else {
            int curve = getCurve();
            if(curve != 0) {
                // Minus binds tighter than shift, so this is the band's midpoint; with rampLow
                // 52428 and rampHigh 91750 it is 52428 + (39322 >> 1) = 72089.
                int rampMid = rampLow + (rampHigh - rampLow >> 1);
                if(y < 0) {
                    curveOffset = FixedMath.lerp(rampMid, rampHigh, ratio);
                }
                else {
                    curveOffset = FixedMath.lerp(rampMid, rampLow, ratio);
                }
            }
            // On a curve the target sits at ±72089, pulled toward the centre by curveOffset;
            // clearing bit 67108864 forces a fresh random pick once the road straightens.
            if(curve > 0) {
                clearFlag(67108864);
                lateralTarget = 72089 - curveOffset;
            }
            else if(curve < 0) {
                clearFlag(67108864);
                lateralTarget = -72089 + curveOffset;
            }
            else {
                // On a straight, a new random offset within ±39321 is drawn the first time and
                // again whenever timerB, reset to 1000..4000, has gone negative.
                if(!hasFlag(67108864) || timerB < 0) {
                    randomLateral = RandomUtils.nextInt(-39321, 39321);
                    setFlag(67108864);
                    timerB = RandomUtils.nextInt(1000, 4000);
                }
                lateralTarget = randomLateral;
            }
            lateralAccel = steerLowA;
            clearFlag(4096);
            // Avoidance runs only when neighbours are known and the offset is below 196608, and it
            // replaces lateralTarget only when its result lies further toward the avoid side.
            if(hasFlag(131072) && y < 196608) {
                int trafficTargetPct = avoidTraffic(dt);
                if((avoidSide == 1 && lateralTarget > trafficTargetPct) || (avoidSide == 2 && lateralTarget < trafficTargetPct)) {
                    lateralTarget = trafficTargetPct;
                    lateralAccel = steerHighA;
                }
            }
        }
    }

    /**
     * Enemy boost. While boosting it animates nodes 14 and 15 with the world frame and burns fuel
     * by dt until stopBoost. Otherwise, once the 10000 lockout ends, each tick with a nonzero
     * offset above -262144 lowers the cooldown, or, when the cooldown has run out, rolls
     * RandomUtils: a value below 10 starts a boost and anything else waits another 3000.
     */
    private final void updateBoost(int dt) {
        if(hasFlag(32768)) {
            int frame = world.getBoostFrame();
            nodes[14].animate(frame);
            nodes[15].animate(frame);
            boostFuel -= dt;
            if(boostFuel <= 0) {
                logBoost("Turning boost off");
                stopBoost();
            }
        }
        else {
            if(boostTimer <= 0) {
                // The relative offset; zero, or anything at or below -262144, never tries to boost
                // and also freezes the cooldown.
                int lead = -heightOffset;
                if((lead < 0 && lead > -262144) || lead > 0) {
                    if(boostCooldown <= 0) {
                        if(RandomUtils.nextInt(0,  99) < 10) {
                            logBoost("Successful boost attempt");
                            startBoost();
                        }
                        else {
                            logBoost("Failed boost attempt");
                            boostCooldown = 3000;
                        }
                    }
                    else {
                        boostCooldown -= dt;
                    }
                }
            }
            else {
                boostTimer -= dt;
            } 
        }
    }

    /**
     * Type 1 AI: takes the lowest lane whose top speed exceeds its own speed, aims near the
     * player's speed depending on offset, and keeps a lateral target of 19661 unless avoiding
     * traffic. In state 6 it aims 81920 below the player and is destroyed once its offset exceeds
     * 196608.
     */
    private final void updateAiTrack(int dt) {
        int trackSpeed = player.getSpeed();
        if(state != 6) {
            int lane;
            // The loop variable is declared outside the loop, so lane == laneCount afterwards
            // means no lane was fast enough and the top one is used.
            for(lane = 0; lane < laneCount; lane++) {
                if(getLaneMaxSpeed(lane) > getSpeed()) {
                    setLane(lane);
                    break;
                }
            }
            if(lane == laneCount) {
                setLane(laneCount - 1);
            }
            // Offsets above -262144 raise the target toward player speed + 40960, reaching it at
            // -131072 and beyond; lower offsets aim 40960 below the player, and the result is
            // capped at 634880.
            int ahead = getRelativeOffset() + 262144;
            if(ahead > 0) {
                steerTarget = FixedMath.lerp(trackSpeed, trackSpeed + 40960, FixedMath.div(Math.min(ahead, 131072), 131072));
            }
            else {
                steerTarget = trackSpeed - 40960;
            }
            steerTarget = Math.min(steerTarget, 634880);
        }
        else {
            steerTarget = trackSpeed - 81920;
            if(getRelativeOffset() > 196608) {
                // Returning straight after destroy keeps the rest of the routine from writing
                // targets on a removed object.
                destroy();
                return;
            }
        }
        lateralTarget = 19661;
        clearFlag(4096);
        if(hasFlag(131072)) {
            int trafficTargetPct = avoidTraffic(dt);
            if((avoidSide == 1 && lateralTarget > trafficTargetPct) || (avoidSide == 2 && lateralTarget < trafficTargetPct)) {
                lateralTarget = trafficTargetPct;
            }
        }
        else {
            avoidSide = 0;
        }
    }

    /**
     * Counts the meter flash through four 300 stages: starting from 300, stages advance at 300,
     * 600, 900 and 1200, after which bumpTimer stays at or below zero and update stops calling
     * this.
     */
    private final void updateBumpTimer(int dt) {
        bumpTimer -= dt;
        if(bumpTimer <= 0) {
            bumpStage++;
            if(bumpStage < 4) {
                bumpTimer += 300;
            }
        }
    }

    /**
     * Intersection traffic crosses sideways at its spawn speed: direction 3 raises lateralPos and
     * any other direction lowers it; it is removed once age passes 2500.
     */
    private final void updateLateralSlide(int dt) {
        int dt6 = dt << 6;
        if(direction == 3) {
            lateralPos += FixedMath.mul(lateralSpeed, dt6);
        }
        else {
            lateralPos -= FixedMath.mul(lateralSpeed, dt6);
        }
        if(age > 2500) {
            destroy();
        }
    }

    /**
     * Speed and lateral updates run only for driven objects (bit 1) and never for intersection
     * traffic, which moves in updateLateralSlide.
     */
    private void updateMotion(int dt) {
        if(hasFlag(1) && type != 10) {
            updateSpeed(dt);
            updateLateralClamp(dt);
        }
    }

    /**
     * Integrates speed for one tick with dt6 as the step. The player accelerates toward a lane
     * limit only while the accelerate bit is set; other cars chase steerTarget from either side.
     * Both paths share braking that grows from turnRate, lateral-edge drag and bump deceleration,
     * followed by lane shifting.
     */
    private void updateSpeed(int dt) {
        int dt6 = dt << 6;
        if(isPlayer()) {
            int accel = this.maxSpeed;
            int limit = this.speedMax;
            if(hasFlag(32768)) {
                if(world.isMaxBoost()) {
                    // Boost raises both acceleration and the limit; at max boost the drain is
                    // fixed, otherwise it is recomputed each tick from level reward and bonus.
                    MainGame.gameSettings.boostDrain = 3276800;
                    accel = FixedMath.mul(this.maxSpeed, 196608);
                    limit = FixedMath.mul(limit, 78643);
                }
                else {
                    // getLevelReward must be nonzero. Example: a reward of 100 gives 65535, and a
                    // bonus of 25 then gives 65535 * 100 / 125 = 52428.
                    MainGame.gameSettings.boostDrain = 6553500 / MainGame.configData.getLevelReward(1, MainGame.gameSettings.boostLevel);
                    int bonus = MainGame.saveData.getBonus(3);
                    MainGame.gameSettings.boostDrain = (MainGame.gameSettings.boostDrain * 100) / (bonus + 100);
                    // Capacity scales both the boost acceleration factor and the limit factor.
                    int power = MainGame.gameRegistry.getCapacity();
                    int accelScale = FixedMath.mul(196608, power);
                    accel = FixedMath.mul(this.maxSpeed, accelScale);
                    limit = FixedMath.mul(limit, FixedMath.mul(78643, power));
                }
            }
            else if(world.isBoosting()) {
                accel = FixedMath.mul(this.maxSpeed, 196608);
                limit = FixedMath.mul(limit, 78643);
            }
            // Braking starts at turnRate and grows by turnRateBack every tick until speed reaches
            // zero.
            if(hasFlag(4096)) {
                if(lastSteer == -1) {
                    lastSteer = turnRate;
                }
                lastSteer += FixedMath.mul(turnRateBack, dt6);
                speed -= FixedMath.mul(lastSteer, dt6);
                if(speed < 0) {
                    speed = 0;
                }
            }
            else {
                if(hasFlag(2048)) {
                    if(speed < limit) {
                        speed += FixedMath.mul(accel, dt6);
                        if(speed > limit) {
                            speed = limit;
                        }
                    }
                }
            }
            // Resetting to -1 makes the next brake start again from turnRate.
            if(!hasFlag(4096)) {
                lastSteer = -1;
            }
            // Past the ±72089 mark (bit 8192), drag pulls speed down but never below 327680.
            if(hasFlag(8192) && getSpeed() > 327680) {
                speed -= FixedMath.mul(131072, dt6);
                if(speed < 327680) {
                    speed = 327680;
                }
            }
            if(hasFlag(1048576)) {
                speed -= FixedMath.mul(animLimit, dt6);
                if(speed < 0) {
                    speed = 0;
                }
            }
            // Above the limit, for example after a boost ends, speed bleeds off at a fixed rate
            // with no clamp.
            if(speed > limit) {
                speed -= FixedMath.mul(65536, dt6);
            }
        }
        else {
            int accel = this.maxSpeed;
            int limit = this.steerTarget;
            // Bit 1024 overrides the boost factors and scales only acceleration, by
            // boostThreshold.
            if(hasFlag(1024)) {
                accel = FixedMath.mul(accel, this.boostThreshold);
            }
            else {
                if(hasFlag(32768)) {
                    limit = FixedMath.mul(limit, 72089);
                    accel = FixedMath.mul(accel, 131072);
                }
            }
            // Braking works toward zero from either sign, so a car with negative speed slows too.
            if(hasFlag(4096)) {
                if(lastSteer == -1) {
                    lastSteer = turnRate;
                }
                lastSteer = FixedMath.mul(turnRateBack, dt6) + lastSteer;
                if(speed > 0) {
                    speed -= FixedMath.mul(lastSteer, dt6);
                    if(speed < 0) {
                        speed = 0;
                    }
                }
                else {
                    speed += FixedMath.mul(lastSteer, dt6);
                    if(speed > 0) {
                        speed = 0;
                    }
                }
            }
            else {
                // Approaches steerTarget from above with maxSpeed as deceleration and from below
                // with accel, clamping at the target.
                if(speed > limit) {
                    speed -= FixedMath.mul(maxSpeed, dt6);
                    if(speed < limit) {
                        speed = limit;
                    }
                }
                else {
                    speed += FixedMath.mul(accel, dt6);
                    if(speed > limit) {
                        speed = limit;
                    }
                }
            }
            if(!hasFlag(4096)) {
                lastSteer = -1;
            }
            // 24576 is bits 8192 and 16384; hasFlag is true if either is set, 16384 doubles the
            // drag, and speed is never dragged below 163840.
            if(hasFlag(24576) && speed > 163840) {
                int decel = hasFlag(16384) ? 262144 : 131072;
                speed -= FixedMath.mul(decel, dt6);
                if(speed < 163840) {
                    speed = 163840;
                }
            }
            if(hasFlag(1048576)) {
                if(speed > 0) {
                    speed -= FixedMath.mul(animLimit, dt6);
                    if(speed < 0) {
                        speed = 0;
                    }
                }
                else {
                    speed += FixedMath.mul(animLimit, dt6);
                    if(speed > 0) {
                        speed = 0;
                    }
                }
            }
            
        }
        // Lane shifting is skipped for dying cars and bit-2 objects. At speedMax, speed is held
        // there until stepTimer reaches the delay. With dt 16 (1024 per tick) a boosting car
        // shifts on the fifth tick and others on the seventeenth.
        if(this.state != 6 && !hasFlag(2)) {
            if(speed >= this.speedMax && laneIdx < laneCount - 1) {
                int shiftDelay = isBoosting() ? 3276 : 16384;
                if(stepTimer >= shiftDelay) {
                    shiftUp();
                    stepTimer = 0;
                }
                else {
                    speed = this.speedMax;
                    stepTimer += dt6;
                }
            }
            else {
                if(speed < speedMin && laneIdx > 0) {
                    shiftDown();
                }
            }
        }
    }

    /**
     * Player boost burns dt << 6 per tick from 655360; at dt 16 that is 1024 per tick, or 640
     * ticks. On empty the fuel is refilled and resetBoost ends the boost.
     */
    private void updateFuel(int dt) {
        int dt6 = (dt << 6);
        if(hasFlag(32768)) {
            boostFuel -= dt6;
            if(boostFuel <= 0) {
                boostFuel = (10 << 16);
                resetBoost();
            }
        }
    }

    /**
     * Applies, in order, the non-player min and max bounds, automatic steering toward
     * lateralTarget, the external swerve impulse with its decay, and finally the road clamp
     * (±91749 for the player, ±111409 otherwise).
     */
    private void updateLateralClamp(int dt) {
        int dt6 = (dt << 6);
        int lchLimit;
        if(!isPlayer()) {
            if(lateralPos < minLateral) {
                lateralPos = minLateral;
                resetLateralLimits();
            }
            else {
                if(lateralPos > maxLateral) {
                    lateralPos = maxLateral;
                    resetLateralLimits();
                }
            }
        }
        // Automatic steering waits during a bump or recenter and while an impulse is still active.
        if(hasFlag(512) && isNotBumping()) {
            if(swerveSpeed == 0) {
                updateSwerveTarget(dt);
            }
            
        }
        lateralPos += FixedMath.mul(swerveSpeed, dt6);
        if(swerveSpeed != 0) {
            if(swerveSpeed > 0) {
                swerveSpeed -= FixedMath.mul(524288, dt6);
                if(swerveSpeed < 0) {
                    swerveSpeed = 0;
                }
            }
            else {
                swerveSpeed = swerveSpeed + FixedMath.mul(524288, dt6);
                if(swerveSpeed > 0) {
                    swerveSpeed = 0;
                }
            }
        }
        // A crashed car (bit 524288) is exempt from the road clamp.
        if(lacksFlag(524288)) {
            if(isPlayer()) {
            	
            	lchLimit = 91749;
            }
            else {
            	
                lchLimit = 111409;
            }
            if(lateralPos < -lchLimit) {
                lateralPos = -lchLimit;
            }
            else {
                if(lateralPos > lchLimit) {
                    lateralPos = lchLimit;
                }
            }
        }
    }

    /**
     * Player upkeep: horn time while the horn is released, a vibration on every tick while
     * crashed, boost fuel, and cancelling any pending or active world boost while the car is
     * beyond ±72089 sideways.
     */
    private void updatePlayerCar(int dt) {
        RaceController world = this.world;
        if(lacksFlag(65536)) {
            hornTimer += dt;
        }
        if(isCrashed()) {
            Haptics.vibrate(250);
        }
        updateFuel(dt);
        if(lateralPos < -72089 || lateralPos > 72089) {
            if(world.isBoostPending() || world.isBoosting()) {
            	
                world.cancelBoost();
            }
        }
    }

    /**
     * Cop AI. Each tick clears bit 33554432 and resets lateralAccel, then runs the current state.
     * In states 1 and 2 the cop waits to start a chase, and 3 chases. 4 brakes and later steers at
     * the player, 5 follows the player with a shrinking lead, 6 waits for the wreck animation, and
     * 7 removes the car after 2000.
     */
    private final void updateCopState(int dt) {
        TrafficCar player = this.player;
        clearFlag(33554432);
        lateralAccel = 91750;
        switch(state) {
            case 1:
                // Case 1 has no break, so after zeroing speed it also runs case 2's checks.
                speed = 0;
                if(canStartChase()) {
                    setState((short)3);
                }
            case 2:
                    // Cruises around 409600: brakes above it or with neighbours, accelerates below
                    // it when clear; exactly 409600 with no neighbours leaves both bits unchanged.
                    if(speed > 409600 || hasFlag(131072)) {
                        clearFlag(2048);
                        setFlag(4096);
                    }
                    else {
                        if(speed < 409600 && lacksFlag(131072)) {
                            setFlag(2048);
                            clearFlag(4096);
                        }
                    }
                    if(canStartChase()) {
                    setState((short)3);
                }
                break;
            case 3:
                computeChaseLateral();
                // The lead grows from 45875 to 131072 as player speed rises to 368640.
                blendFactor = FixedMath.lerp(45875, 131072, Math.min(FixedMath.div(player.getSpeed(), 368640), 65536));
                updateChaseSpeed(dt, 131072);
                if(hasFlag(131072)) {
                    int trafficTargetPct = avoidTraffic(dt);
                    if((avoidSide == 1 && lateralTarget > trafficTargetPct) || (avoidSide == 2 && lateralTarget < trafficTargetPct)) {
                        lateralTarget = trafficTargetPct;
                    }
                }
                // With a negative offset, speed is capped 204800 above the player's and a world
                // boost switches to state 4; otherwise timerB is held at 3500.
                if(getRelativeOffset() < 0) {
                    if(speed > player.getSpeed() + 204800) {
                        speed = player.getSpeed() + 204800;
                    }
                    if(world.isBoosting()) {
                        setState((short)4);
                    }
                }
                else {
                    timerB = 3500;
                }
                break;
            case 4:
                // While heightOffset is positive the cop brakes with its own profile from
                // copBrakeStart and copBrakeGrowth.
                if(heightOffset > 0) {
                    turnRate = copBrakeStart;
                    turnRateBack = copBrakeGrowth;
                    setFlag(4096);
                }
                if(hasFlag(131072)) {
                    int trafficTargetPct = avoidTraffic(dt);
                    if((avoidSide == 1 && lateralTarget > trafficTargetPct) || (avoidSide == 2 && lateralTarget < trafficTargetPct)) {
                        lateralTarget = trafficTargetPct;
                    }
                }
                // timerA (5000 from setState) expiring sets bit 33554432 and aims at the player's
                // lateral offset; a collision while that bit is set restarts timerA. timerB (4000)
                // expiring returns to the chase.
                timerA -= dt;
                if(timerA < 0) {
                    setFlag(33554432);
                    lateralTarget = player.getLateralPos();
                    lateralAccel = 52428;
                }
                if(timerB < 0) {
                    setState((short)3);
                }
                break;
            case 5:
                lateralTarget = player.getLateralPos();
                computeChaseLateral();
                // The lead shrinks from 131072 to 0 over the first 2000 of the state.
                blendFactor = FixedMath.lerp(131072, 0, Math.min(FixedMath.div(stateTime, 2000), 65536));
                updateChaseSpeed(dt, 131072);
                if(hasFlag(131072)) {
                    int trafficTargetPct = avoidTraffic(dt);
                    if((avoidSide == 1 && lateralTarget > trafficTargetPct) || (avoidSide == 2 && lateralTarget < trafficTargetPct)) {
                        lateralTarget = trafficTargetPct;
                    }
                }
                // While the player has bit 8192, timerA is held at 2000; otherwise its expiry or a
                // positive offset resumes the chase and notifies the world.
                if(player.hasFlag(8192)) {
                    timerA = 2000;
                }
                else {
                    timerA -= dt;
                    if(timerA < 0 || getRelativeOffset() > 0) {
                        setState((short)3);
                        world.onChaseResumed();
                    }
                }
                break;
            case 6:
                
                if(lacksFlag(1048576)) {
                    setState((short)7);
                }
                break;
            case 7: 
            	if(stateTime >= 2000) {
                logCop("removing");
                destroy();
                }
                break;
            // Unknown states return before stateTimer is updated, so the marker cycle stops.
            default:
                logCop("Unknown state");
                return;
        }
        // stateTimer wraps to 300 whenever it drops below zero, giving the marker a 300 cycle.
        stateTimer -= dt;
        if(stateTimer < 0) {
            stateTimer = 300;
        }
    }

    /**
     * Chooses a side to pass the nearest neighbour on and returns the lateral offset beside it on
     * that side, keeping the side in avoidSide while the same neighbour stays nearest. It may also
     * lower steerTarget or set the brake bit. Callers invoke it only while bit 131072 is set,
     * meaning a neighbour setter has run this tick.
     */
    private final int avoidTraffic(int dt) {
        TrafficCar nearest = nearestNeighbour();
        TrafficCar other;
        if(nearest == leftNeighbour) {
            other = rightNeighbour;
        }
        else {
            other = leftNeighbour;
        }
        // A new nearest car discards the old side.
        if(nearest != lastAvoid) {
            avoidSide = 0;
        }
        lastAvoid = nearest;
        int gap = trackDistanceTo(nearest);
        int offset = lateralDistanceTo(nearest);
        int abs = Math.abs(offset);
        int otherOffset;
        if(other != null) {
            otherOffset = lateralDistanceTo(other);
        }
        else {
            otherOffset = 0;
        }
        int speedDiff = nearest.getSpeed() - getSpeed();
        int clearance = (lengthZ + nearest.getWidth()) >> 1;
        int avoid = avoidSide;
        // A car moving in direction 0 that is not slower and is more than 196608 away needs no new
        // side.
        boolean gapAhead = (nearest.getDirection() == 0 && speedDiff >= 0 && gap > 196608);
        boolean forcedSide;
        if(avoid == 0 && !gapAhead) {
            // For intersection traffic the side follows its direction: 2 gives side 2 and anything
            // else side 1.
            if(nearest.getType() == 10) {
                if(nearest.getDirection() == 2) {
                    logAvoid("prox is heading left");
                    avoid = 2;
                }
                else {
                    logAvoid("prox is heading right");
                    avoid = 1;
                }
                logAvoid("Avoiding lateral traffic on side " + avoid);
            }
            else if(abs < 19660) {
                if(RandomUtils.nextPercent() < 50) {
                    avoid = 1;
                    logAvoid("Random pick left");
                }
                else {
                    avoid = 2;
                    logAvoid("Random pick right");
                }
            }
            else if(offset < 0) {
                avoid = 2;
                logAvoid("Already on right. pick");
            }
            else {
                avoid = 1;
                logAvoid("Already on left. pick");
            }
            // If the other neighbour sits on the chosen side, switch sides and remember that the
            // choice was forced.
            if(other != null && (((otherOffset < 0) && (avoid == 1)) || ((otherOffset > 0) && (avoid == 2)))) {
                avoid = oppositeSide(avoid);
                forcedSide = true;
            }
            else {
                forcedSide = false;
            }
        }
        else {
            forcedSide = false;
        }
        // A target beyond ±52428 does not fit. A forced side brakes toward the neighbour's speed.
        // A gap above 131072 tries the opposite side if that one fits. A shorter gap sets the
        // target to the neighbour's speed scaled by 45875.
        if(nearest.getType() != 10) {
            int sideLateral = lateralBeside(nearest, avoid);
            if(sideLateral < -52428 || sideLateral > 52428) {
                if(forcedSide) {
                    steerTarget = nearest.getSpeed();
                    setFlag(4096);
                }
                else if(gap > 131072) {
                    int swapSide = oppositeSide(avoid);
                    int swapLateral = lateralBeside(nearest, swapSide);
                    if(swapLateral < -52428 || swapLateral > 52428) {
                        logAvoid("Tried to swap to offtrack");
                    }
                    else {
                        logAvoid("Safe to swap");
                        avoid = swapSide;
                    }
                }
                else {
                    steerTarget = FixedMath.mul(nearest.getSpeed(), 45875);
                }
            }
        }
        // Emergency brake: above 204800 own speed, when overlapping sideways within half the
        // summed sizes and closing in, with an oncoming neighbour's speed added to the closing
        // speed, it brakes once gap divided by closing speed falls below 32768.
        int ownSpeed = getSpeed();
        if(ownSpeed > 204800) {
            if(Math.abs(offset) < clearance) {
                int closing = ownSpeed - (oppositeDirections(this, nearest) ? -nearest.getSpeed() : nearest.getSpeed());
                if(closing > 0) {
                    if(FixedMath.div(gap, closing) < 32768) {
                        logAvoid("Panic!! Braking...");
                        setFlag(4096);
                    }
                }
            }
        }
        int result = lateralBeside(nearest, avoid);
        avoidSide = avoid;
        return result;
    }

    /**
     * Maps 2 to 1 and every other value, including 0, to 2.
     */
    private final int oppositeSide(int side) {
        return (side == 2 ? 1 : 2);
    }

    /**
     * Civilian AI for types 6 and 7. Wrecked cars only brake. Otherwise the target is 409600 for
     * type 6 and 20480 for type 7, both 409600 when the player is below 163840. Segments with flag
     * 2 force braking with type-dependent rates; elsewhere type 6 may pass a slower player and
     * both types re-pick a lateral target every 3000.
     */
    private void updateCivilian(int dt) {
        if(state == 6) {
            setFlag(4096);
        }
        else {
            steerTarget = type == 6 ? (100 << 12) : (5 << 12);
            if(player.getSpeed() < (40 << 12)) {
                steerTarget = (100 << 12);
            }
            clearFlag(4096);
            int segFlags = getSegmentFlags();
            // On flag-2 segments type 6 brakes hard; type 7 brakes hard only when the target is
            // 409600, otherwise starting from 0 and growing by 131 per tick.
            if((segFlags & 2) != 0) {
                if(type == 6) {
                    turnRate = (5 << 16);
                    turnRateBack = (8 << 16);
                }
                else {
                    if(steerTarget == (100 << 12)) {
                        turnRate = (3 << 16);
                        turnRateBack = (2 << 16);
                    }
                    else {
                        turnRate = 0;
                        turnRateBack = 131;
                    }
                }
                setFlag(4096);
            }
            else {
                turnRate = (5 << 16);
                turnRateBack = (8 << 16);
                timerA -= dt;
                if(type == 6) {
                    if(hasFlag(131072)) {
                        TrafficCar nearest = nearestNeighbour();
                        // Only the player car (type 0), moving in direction 0 and slower than this
                        // car, is passed: at 19661 if the gap between 19661 and its lower edge
                        // exceeds own width, or else at 72089 if the room above its upper edge
                        // does.
                        if(nearest.getType() == 0 && nearest.getSpeed() < speed) {
                            int centre = nearest.getLateralPos();
                            int leftEdge = centre - (nearest.getWidth() >> 1);
                            int rightEdge = centre + (nearest.getWidth() >> 1);
                            if(type == 6 && nearest.getDirection() == 0) {
                                if(leftEdge - 19661 > getWidth()) {
                                    lateralTarget = 19661;
                                    targetCar = nearest;
                                    lateralAccel = 52428;
                                }
                                else {
                                    if((72089 - rightEdge) > getWidth()) {
                                        lateralTarget = 72089;
                                        targetCar = nearest;
                                        lateralAccel = 52428;
                                    }
                                }
                            }
                        }
                        else {
                            // Any other nearest car at a positive lateral offset makes this car
                            // brake.
                            if(nearest.getLateralPos() > 0) {
                                setFlag(4096);
                            }
                        }
                    }
                }
                else {
                    if(hasFlag(131072)) {
                        // Type 7 brakes whenever its left neighbour is at a negative lateral
                        // offset.
                        if(leftNeighbour.getLateralPos() < 0) {
                            setFlag(4096);
                        }
                    }
                }
                // Every 3000 without a pass target, a new offset is picked: type 6 from 72089
                // minus a jitter of up to 52428, type 7 the mirror of that, and other types 72089.
                if(timerA <= 0 && targetCar == null) {
                    int jitter = RandomUtils.nextInt(0, 52428);
                    lateralTarget = (type == 6) ? 72089 - jitter : (type == 7) ? jitter - 72089 : 72089;
                    timerA = 3000;
                }
                if(targetCar != null) {
                    // The pass target is dropped once it is behind (negative track distance) or
                    // faster, and steering returns to the gentle rate.
                    if(trackDistanceTo(targetCar) < 0 || targetCar.getSpeed() > speed) {
                        targetCar = null;
                        lateralAccel = 13107;
                    }
                }
            }
        }
    }

    public static final int randomCivilianAppearance() {
        // Draws an index with RandomUtils.nextInt over 0..length-1 and returns that entry.
        int index = RandomUtils.nextInt(0, laneShifts.length - 1);
        return laneShifts[index];
    }

    /**
     * Moves lateralPos toward lateralTarget once speed reaches 16384. Lateral speed is
     * lateralAccel scaled by min(distance * 187250, 65536), so it eases in near the target, and a
     * velocity still pointing the wrong way is first zeroed for a tick. Steer lock computes the
     * speed without moving, and the move snaps at the target. Bits 8192 and 16384 then mark
     * positions past ±72089 and ±91749.
     */
    private void updateSwerveTarget(int dt) {
        int scale = 65536;
        int dt6 = dt << 6;
        int abs = Math.abs(lateralTarget - lateralPos);
        if(getSpeed() >= 16384) {
            if(lateralPos >= lateralTarget) {
                if(lateralPos > lateralTarget) {
                    if(lateralSpeed > 0) {
                        lateralSpeed = 0;
                    }
                    else {
                        int raw = FixedMath.mul(abs, 187250);
                        scale = raw > 65536 ? 65536 : raw;
                        lateralSpeed = -FixedMath.mul(lateralAccel, scale);
                        // A crashed car's lateral speed is pulled toward zero by a fixed per-tick
                        // amount.
                        if(hasFlag(524288)) {
                            lateralSpeed += FixedMath.mul(1966, dt6);
                        }
                    }
                    if(lacksFlag(262144)) {
                        lateralPos += FixedMath.mul(lateralSpeed, dt6);
                        if(lateralPos < lateralTarget) {
                            lateralPos = lateralTarget;
                        }
                    }
                }
            }
            else {
                if(lateralSpeed < 0) {
                    lateralSpeed = 0;
                }
                else {
                    int raw = FixedMath.mul(abs, 187250);
                    scale = raw > 65536 ? 65536 : raw;
                    lateralSpeed = FixedMath.mul(lateralAccel, scale);
                    if(hasFlag(524288)) {
                        lateralSpeed -= FixedMath.mul(1966, dt6);
                    }
                }
                if(lacksFlag(262144)) {
                    lateralPos += FixedMath.mul(lateralSpeed, dt6);
                    if(lateralPos > lateralTarget) {
                        lateralPos = lateralTarget;
                    }
                }
            }
            if(lateralPos < -72089 || lateralPos > 72089) {
                // Each tick outside ±72089 adds one of the two bits; neither is cleared until the
                // car is back within ±72089.
                if(lateralPos < -91749 || lateralPos > 91749) {
                    setFlag(16384);
                }
                else {
                    setFlag(8192);
                }
            }
            else {
                clearFlag(24576);
            }
        }
    }

    /**
     * Copies the three per-lane values; all three arrays must be set and longer than index.
     */
    private void setLane(int index) {
        this.speedMin = laneLows[index];
        this.speedMax = laneHighs[index];
        this.maxSpeed = laneSpeeds[index];
        this.laneIdx = index;
    }

    /**
     * Returns the offset beside other on a side, its full width plus 26214 from its centre; other
     * at 0 with width 40000 gives -66214 for side 1 and 66214 for side 2. Any other side keeps
     * this car's own offset.
     */
    private final int lateralBeside(TrafficCar other, int side) {
        int otherLateral = other.getLateralPos();
        int otherWidth = other.getWidth();
        int result;
        switch(side)
        {
            case 1:
                result = otherLateral - otherWidth - 26214;
                break;
            case 2:
                result = otherLateral + otherWidth + 26214;
                break;
            default:
                result = lateralPos;
        }
        return result;
    }

    public static boolean oppositeDirections(TrafficCar car1, TrafficCar car2) {
        // Compares raw direction codes, so any two different codes count, for example 0 and 3.
        return (car1.direction != car2.direction);
    }

    /**
     * Directions 0 and 1 take bound height as lengthX and width as lengthZ; other directions swap
     * them, and with no appearance the old sizes stay.
     */
    private final void updateDimensions() {
        if(appearance != -1) {
            if(direction == 1 || direction == 0) {
                this.lengthX = MainGame.profileData.getBoundHeight(appearance);
                this.lengthZ = MainGame.profileData.getBoundWidth(appearance);
            }
            else {
                this.lengthX = MainGame.profileData.getBoundWidth(appearance);
                this.lengthZ = MainGame.profileData.getBoundHeight(appearance);
            }
        }
    }

    /**
     * Interpolates each tuning value between two constants by difficulty. ratioB, boostThreshold,
     * rampLow and rampHigh have a lower second constant, and speedMidA has equal ones. steerBase's
     * second end grows with the item code: a code of 2 gives level 10 and (10 << 12) + 786432 =
     * 827392.
     */
    private final void updateDifficultyParams() {
        int au = difficulty;
        int level = (MainGame.gameRegistry.getItemCode() * 5);
        this.steerLowA = FixedMath.lerp(26214, 65536, au);
        this.steerHighA = FixedMath.lerp(78643, 131072, au);
        this.brakeLowA = FixedMath.lerp(65536, 294912, au);
        this.brakeHighA = FixedMath.lerp(1310720, 1900544, au);
        this.speedLowB = FixedMath.lerp(58982, 63569, au);
        this.speedLowC = FixedMath.lerp(55705, 57671, au);
        this.ratioA = FixedMath.lerp(393216, 498073, au);
        this.ratioB = FixedMath.lerp(1966080, 655360, au);
        this.speedMidA = FixedMath.lerp(66191, 66191, au);
        this.speedMidB = FixedMath.lerp(77987, 84541, au);
        this.boostThreshold = FixedMath.lerp(104857, 99614, au);
        this.turnBoost = FixedMath.lerp(65536, 68812, au);
        this.rampLow = FixedMath.lerp(52428, 6553, au);
        this.rampHigh = FixedMath.lerp(91750, 26214, au);
        this.steerBase = FixedMath.lerp(516096, (level << 12) + 786432, au);
    }

    /**
     * Ends an AI boost, hides node 13 and blocks new attempts for 10000.
     */
    private final void stopBoost() {
        nodes[13].setRenderingEnabled(false);
        clearFlag(32768);
        boostTimer = 10000;
    }

    private final boolean isNotBumping() {
        // 3145728 is bits 1048576 and 2097152, so this is false during a bump animation or
        // recentering.
        return lacksFlag(3145728);
    }

    private final boolean canStartChase() {
        int y = getRelativeOffset();
        // Needs the world to allow chases and the cop within 557056 of the player along the track
        // in either direction.
        return world.isChaseEnabled() && Math.abs(y) <= 557056;
    }

    private final TrafficCar nearestNeighbour() {
        // Compares world-space distance; a tie goes to the left neighbour, and with neither set
        // the result is null.
        if((leftNeighbour != null) && (rightNeighbour != null)) {
            return (distanceTo(leftNeighbour) > distanceTo(rightNeighbour) ? rightNeighbour : leftNeighbour);
        }
        return (leftNeighbour != null ? leftNeighbour : rightNeighbour);
    }

    /**
     * Aims at the player's lateral offset (own offset plus distance to the player) and pushes away
     * from cars with a negative relative offset within 32768 sideways. Each such car adds 32768
     * minus its lateral gap, signed away from it, and the sum is scaled by 262144. The player is
     * skipped because its heightOffset stays 0.
     */
    private final void computeChaseLateral() {
        int toPlayer = lateralDistanceTo(player);
        TrafficCar[] cars = world.getObjects();
        int push = 0;
        for(int i = 0; i < cars.length; i++) {
            TrafficCar other = cars[i];
            if(other == null || other == this || other.getRelativeOffset() >= 0) {
                continue;
            }
            int offset = lateralDistanceTo(other);
            int abs = Math.abs(offset);
            if(abs < 32768) {
                int overlap = 32768 - abs;
                if(overlap < 0) {
                    overlap = 0;
                }
                if(offset < 0) {
                    push += overlap;
                }
                else {
                    push -= overlap;
                }
            }
        }
        lateralTarget = (FixedMath.mul(push, 262144) + toPlayer) + lateralPos;
    }

    private void startPursuit() {
        // Registers with the world only on the first call; bit 4194304 records that.
        if(lacksFlag(4194304)) {
            world.addPursuer(this);
        }          
        setFlag(4194304);
    }

    private void clearNeighbours() {
        // Called at the end of update, so neighbour links last one tick.
        clearFlag(131072);
        this.leftNeighbour = null;
        this.rightNeighbour = null;
    }

    private void enableBoost() {
        setFlag(32768);
    }

    private void resetBoost() {
        // Refills fuel to 655360 and ends the boost; only the player notifies the world.
        this.boostFuel = (10 << 16);
        clearFlag(32768);
        if(isPlayer()) {
            world.onBoostEnded();
        }
    }

    /**
     * Unregisters only if registered, but always reports the wreck to the world.
     */
    private final void endPursuit() {
        if(hasFlag(4194304)) {
            world.removePursuer(this);
        }
        clearFlag(4194304);
        world.onCopWrecked(this);
    }

    private final void startRecenter() {
        int i = this.spinPhase % 411775;
        if(i < 0) {
            i += 411775;
        }
        logCollision("Starting to recenter");
        // Switching to bit 2097152 and restarting animTime hands control to updateRecenter on the
        // next updateCollision.
        setFlag(2097152);
        this.animTime = 0;
    }

    /**
     * Plays the current collision animation. For table rows it sums step durations; finished steps
     * leave their end values as the start pose, and the first unfinished step interpolates from
     * there by elapsed fraction. Keyframed rows wait for the animator to stop. Finishing clears
     * the bump bit and starts recentering, except that obstacles (bit 16) are destroyed. dt is
     * already dt << 6 here.
     */
    private final void updateBumpAnim(int dt) {
        int prevEnd = 0;
        int stepEnd = 0;
        int prevSpin = 0;
        int prevOffsetX = 0;
        int prevTilt = 0;
        int prevOffsetZ = 0;
        if(!hasFlag(134217728)) {
            int[] row = bumpAnimTable[collisionAnim];
            int step = 0;
            while(step < row.length) {
                // For row 0 at animTime 11000: the first step ends at 9096 and is passed, and the
                // second ends at 13192, giving progress (11000 - 9096) / 4096 through it.
                stepEnd += row[step];
                if(stepEnd <= this.animTime) {
                    prevSpin = row[step + 2];
                    prevOffsetX = row[step + 1];
                    prevTilt = row[step + 3];
                    prevOffsetZ = row[step + 5];
                    step += 6;
                    prevEnd = stepEnd;
                    continue;
                }
                int spin = row[step + 2];
                int offsetX = row[step + 1];
                int tilt = row[step + 3];
                int push = row[step + 4];
                int offsetZ = row[step + 5];
                // Side 0 mirrors spin, tilt and push but leaves the X and Z offsets.
                if(this.spinDir == 0) {
                    spin *= -1;
                    prevSpin *= -1;
                    tilt *= -1;
                    prevTilt *= -1;
                    push *= -1;
                }
                int progress = FixedMath.div(this.animTime - prevEnd, row[step + 0]);
                this.spinPhase = FixedMath.lerp(prevSpin, spin, progress);
                this.bumpOffsetX = FixedMath.lerp(prevOffsetX, offsetX, progress);
                this.bumpOffsetY = FixedMath.lerp(prevTilt, tilt, progress);
                this.bumpOffsetZ = FixedMath.lerp(prevOffsetZ, offsetZ, progress);
                // push acts as a per-tick lateral velocity, negated for direction 1.
                int move = FixedMath.mul(push, dt);
                this.lateralPos = ((this.direction == 1) ? move * -1 : move) + this.lateralPos;
                break;
            }
            // Reaching the row end means every step has elapsed.
            if(step == row.length) {
                logCollision("Finished collision animation");
                if(hasFlag(16)) {
                    destroy();
                }
                else {
                    // Holds the final step's pose, mirrored like the steps, so recentering starts
                    // where the animation ended.
                    int last = row.length - 6;
                    this.spinPhase = row[last + 2];
                    this.bumpOffsetX = row[last + 1];
                    this.bumpOffsetY = row[last + 3];
                    this.bumpOffsetZ = row[last + 5];
                    if(this.spinDir==0) {
                        this.spinPhase *= -1;
                        this.bumpOffsetY *= -1;
                    }
                    clearFlag(1048576);
                    startRecenter();
                }
                this.collisionAnim = -1;
                return;
            }
        }
        else if(!this.animator.isDraggable()) {
            logCollision("Finished collision animation");
            clearFlag(1048576);
            startRecenter();
            // Player spinouts (3, 4) blink afterwards, and cop flips (11, 12) end in the dying
            // state.
            if(this.isPlayer() && ((this.collisionAnim == 3) || (this.collisionAnim == 4))) {
                this.blinkTimer = 1080;
            }
            if(((this.collisionAnim == 11) || (this.collisionAnim == 12)) && this.hasFlag(4)) {
                this.setState((short)6);
            }
            this.collisionAnim = -1;
            this.clearFlag(134217728);
            return;
        }
        // Past animStart, speed drops by speed * dt / remaining so it reaches zero at animStop.
        // For the flips animStop is 1800, below animStart 131072, so remaining is negative and
        // speed goes straight to zero.
        if(animTime > animStart && animStop != -1 && speed > 0) {
            int remaining = animStop - animTime;
            if(remaining > 0) {
                speed -= FixedMath.mul(speed, FixedMath.div(dt, remaining));
                if(speed < 0) {
                    speed = 0;
                }
            }
            else {
                speed = 0;
            }
        }
    }

    /**
     * Turns spinPhase back to zero. A crashed car first only clears the crash bit and starts
     * blinking, so the turn begins on the next tick. The phase is wrapped into 0..411775 and
     * turned toward 0 below 205887 or 411775 above, at a rate proportional to speed, so a stopped
     * car stays in recenter until it moves.
     */
    private final void updateRecenter(int dt) {
        boolean done = true;
        int dt6 = dt << 6;
        if(hasFlag(524288)) {
            blinkTimer = 1080;
            clearFlag(524288);
        }
        else {
            if(spinPhase != 0) {
                this.spinPhase %= 411775;
                if(spinPhase < 0) {
                    spinPhase += 411775;
                }
                int turn;
                int goal;
                if(spinPhase > 205887) {
                    turn = 1;
                    goal = 411775;
                }
                else {
                    turn = -1;
                    goal = 0;
                }
                this.spinPhase += turn * FixedMath.mul(FixedMath.mul(411775, FixedMath.mul(speed, 8192)), dt6);
                // Lateral drift applies while the phase is within 102944 of the quarter mark
                // (102944) or three-quarter mark (308831) of the turn.
                if(((turn == -1) && (Math.abs(spinPhase - 102944) < 102944)) || ((turn == 1) && (Math.abs(spinPhase - 308831) < 102944))) {
                    int push = turn * FixedMath.mul(FixedMath.mul(196608, FixedMath.mul(speed, 8192)), dt6);
                    this.lateralPos = ((direction == 1) ? push * -1 : push) + this.lateralPos;
                }
                done = ((turn == 1)&&(spinPhase >= goal)) || ((turn == -1)&&(spinPhase <= goal));
            }
            // Finishing zeroes the spin and clears both the bump and recenter bits, re-enabling
            // automatic steering.
            if(done) {
                logCollision("resetting");
                this.spinPhase = 0;
                clearFlag(3145728);
            }
        }
    }

    /**
     * Per tick: lowers bumpCooldown, advances animTime, lets a driven car with negative speed
     * leave an open-ended bump for recentering, settles tilt when not bumping, then runs
     * recentering in preference to the bump animation.
     */
    private final void updateCollision(int dt) {
        int dt6 = dt << 6;
        bumpCooldown -= dt;
        if(bumpCooldown < 0) {
            bumpCooldown = 0;
        }
        animTime += dt6;
        boolean driven = hasFlag(1);
        // Only open-ended bumps (animStop -1) are cut short this way.
        if(driven && hasFlag(1048576) && getSpeed() < 0 && animStop == -1) {
            clearFlag(1048576);
            setFlag(2097152);
        }
        if(lacksFlag(1048576)) {
            if(driven) {
                settleBumpTilt(dt);
            }
        }
        if(hasFlag(2097152)) {
            updateRecenter(dt);
        }
        else {
            if(hasFlag(1048576)) {
                updateBumpAnim(dt6);
            }
        }
    }

    /**
     * Moves the tilt toward zero at a fixed rate, clamping at zero.
     */
    private final void settleBumpTilt(int dt) {
        int dt6 = dt << 6;
        if(bumpOffsetY != 0) {
            if(bumpOffsetY < 0) {
                bumpOffsetY += FixedMath.mul(65536, dt6);
                if(bumpOffsetY > 0) {
                    bumpOffsetY = 0;
                }
            }
            else {
                if(bumpOffsetY > 0) {
                    bumpOffsetY -= FixedMath.mul(65536, dt6);
                    if(bumpOffsetY < 0) {
                        bumpOffsetY = 0;
                    }
                }
            }
        }
    }

    /**
     * Moves the cursor by effective speed times dt << 6, scaled by 58982, backwards for direction
     * 1 and not at all for intersection traffic, then refreshes the world position.
     */
    private final void advanceAlongTrack(int dt) {
        int cursor = modelIndex;
        
        TrackSpline track = model;
        int trackLength = track.getLength();
        this.cachedPos = getTrackPosition();
        this.cachedLat = getLateralPos();
        int step = FixedMath.mul(dt << 6, FixedMath.mul(getEffectiveSpeed(), 58982));
        if(getDirection() == 1) {
            step = -step;
        }
        if(getType() == 10) {
            step = 0;
        }
        // On tracks with flag 2 the step is clamped to keep the position within 0..length.
        if((world.getTrackFlags() & 2) != 0) {
            if(cachedPos + step > trackLength) {
                step = trackLength - cachedPos;
            }
            else {
                if(cachedPos + step < 0) {
                    step = -cachedPos;
                }
            }
        }
        track.advance(cursor, step);
        updateWorldPosition();
    }

    private final void logBoost(String msg){
        DebugLog.log("AIBOOST: " + msg);
    }

    private final void logCop(String msg){
        DebugLog.log("COP: " + msg);
    }

    /**
     * Sets cop speed and lateral targets relative to the player. With lead = offset + blendFactor,
     * the target is player speed plus lead / limit once |lead| reaches 13107. The cop brakes when
     * the player brakes while the offset is negative, or when lead is negative and catchUp exceeds
     * 98304. The result is clamped to 0..top lane speed.
     */
    private final void updateChaseSpeed(int dt, int limit) {
        TrafficCar player = this.player;
        int y = getRelativeOffset();
        int chaseSpeed = player.getSpeed();
        int speedGap = chaseSpeed - speed;
        int lead = y + blendFactor;
        int catchUp;
        if(speedGap > 0) {
            catchUp = FixedMath.div(lead, speedGap);
        } 
        else {
            catchUp = Integer.MAX_VALUE;
        }
        int lateral = lateralTarget;
        clearFlag(4096);
        if(player.hasFlag(4096) && y < 0) {
            setFlag(4096);
            logCop("Braking because player is");
            chaseSpeed = 0;
        }
        else {
            if(Math.abs(lead) >= 13107) {
                if(lead > 0) {
                    if(catchUp > limit) {
                        chaseSpeed += FixedMath.div(lead, limit);
                    }
                    else {
                        chaseSpeed += FixedMath.div(lead, limit);
                    }
                }
                else {
                    chaseSpeed += FixedMath.div(lead, limit);
                    // With a negative lead this is reached only when the cop is not slower than
                    // the player, since catchUp is then Integer.MAX_VALUE.
                    if(catchUp > 98304) {
                        setFlag(4096);
                        logCop("Braking because target is far behind");
                    }
                }
            }
            // Outside state 4, with a negative offset within 557056 and the player more than 81920
            // faster, the cop moves to ±72089 on its own side when the player is at a positive
            // offset, or else holds its current offset.
            if(state != 4 && y < 0) {
                if(-y < 557056) {
                    if(speedGap > 81920) {
                        if(player.getLateralPos() > 0) {
                            if(lateralPos > 0) {
                                lateral = 72089;
                            }
                            else {
                                lateral = -72089;
                            }
                        }
                        else {
                            lateral = lateralPos;
                        }
                    }
                }
            }
        }
        steerTarget = Math.max(Math.min(chaseSpeed, this.getLaneMaxSpeed(this.laneCount - 1)), 0);
        lateralTarget = lateral;
    }

    private final void logAvoid(String msg)
    {
        DebugLog.log("(" + this.objectId + ") AVOID: " + msg);
    }

    private final void logState(String msg)
    {
        DebugLog.log("TRANS: " + msg);
    }

    private final void logCollision(String msg)
    {
        DebugLog.log("(" + this.objectId + ") COLLISION: " + msg);
    }

    public static final boolean isCivilianType(int type)
    {
        // Only 6, 7 and 10 count; stationary types 8 and 9 do not.
        return ((type == 6) || (type == 10) || (type == 7));
    }

    public final int getSpeed()
    {
        return this.speed;
    }

    public int getLaneMaxSpeed(int index) {
        return laneHighs[index];
    }

    public void setMinLateral(int value) {
        this.minLateral = value;
    }

    public final boolean isCrashed() {
        return hasFlag(524288);
    }

    public void setMaxLateral(int value) {
        this.maxLateral = value;
    }

    public final boolean isBoosting() {
        return hasFlag(32768);
    }

    public final int getBoostTime() {
        return this.boostFuel;
    }

    /**
     * Clears the bump pose, marks the car crashed, which lifts the road clamp and makes
     * recentering start with a blink, and plays the animation with side 1 so it is not mirrored.
     */
    public void crash(int anim) {
        this.bumpOffsetX = 0;
        this.spinPhase = 0;
        this.bumpOffsetY = 0;
        setFlag(524288);
        playBump(anim,1);
        MainGame.timerManager.play(12);
    }

    /** The shield prop: the next {@code hits} crashes leave this car untouched. */
    public final void applyEffect(int hits) {
        this.shieldHits += hits;
    }

    /** Spends one shield hit, if any is left. */
    public final boolean useShield() {
        if(shieldHits <= 0) {
            return false;
        }
        shieldHits--;
        return true;
    }

    public final int getBumpCount() {
        return this.bumpCount;
    }

    public void hitObstacle(int side) {
        // Row 10 is the obstacle-hit animation.
        playBump(10,side);
    }

    public final int getMaxBumps() {
        return this.maxBumps;
    }

    public final void setTrackPosition(int pos) {
        this.model.setPosition(this.modelIndex,pos);
    }

    public final int getModelStep() {
        return this.modelStep;
    }

    public final int getSteerRate() {
        return this.steerRate;
    }

    public final void resetSteerRate() {
        this.steerRate = 0;
    }

    public final int getSpawnMark() {
        return this.spawnMark;
    }

    public final int getObjectId() {
        return this.objectId;
    }

    public final short getBumpType() {
        return this.bumpType;
    }

    public final int getSpeedCap() {
        return this.speedCap;
    }

    public final com.jaldania.game.engine2d.SceneNode getRenderer() {
        return renderer;
    }

    public final int getState() {
        return this.state;
    }

    public final int getAppearance() {
        return this.appearance;
    }

    public final int getSwerve() {
        return this.swerve;
    }

    public final int getType() {
        return this.type;
    }

    public final boolean isPlayer() {
        return this.type == 0;
    }

    public final boolean isRacer() {
        return isPlayer() || this.hasFlag(8);
    }

    public final int getDirection() {
        return this.direction;
    }

    /**
     * Speed measured against the top lane speed through laneRatio.
     */
    public final int getSpeedRatio() {
        return FixedMath.mul(speed, laneRatio);
    }

    public final int getTargetLane() {
        return this.targetLane;
    }

    public final boolean isBumping() {
        return hasFlag(1048576);
    }

    /**
     * Returns 0, half, a quarter or three quarters of 411775 for codes 0 to 3, and speedCap for 4;
     * other codes log and return 0.
     */
    public final int getDirectionAngle() {
        int i = 0;
        switch(this.direction) {
            case 0:
                
                break;
            case 1:
                i = 205887;
                
                break;
            case 2:
                i = 102944;
                
                break;
            case 3:
                i = 308831;
                
                break;
            case 4:
                i = this.speedCap;
                
                break;
            default:
                DebugLog.log(false, "invalid direction for TrackObject");
        }
        return i;
    }

    public final int lateralDistanceTo(TrafficCar other) {
        // Positive when other has the larger lateral offset.
        return other.lateralPos - lateralPos;
    }

    public final Slider getEffect() {
    	return this.effect;
    }

    public void setLaneCount(byte laneCount) {
        this.laneCount = laneCount;
    }

    public void playAnim(int index, int sel) {
        // Clears bits 134217728, 1048576, 262144, 32768, 4096 and 2048 (together 135567360) before
        // starting a keyframed animation; the animator must exist.
        clearFlag(135567360);
        animator.setSpeed(sel);
        animator.selectIndex(index, true, false);
    }

    public final void startBumpAnim(int anim, int side, int start, int stop) {
        // 136314880 is the keyframed and recenter bits. Single-value rows hand their id to the
        // animator at speed 128 and set bit 134217728, so updateBumpAnim waits for it instead of
        // interpolating.
        clearFlag(136314880);
        setFlag(1048576);
        animTime = 0;
        collisionAnim = anim;
        spinDir = (side);
        animStart = (start);
        animStop = (stop);
        if(bumpAnimTable[anim].length == 1) {
            setFlag(134217728);
            animator.setSpeed(128);
            animator.selectIndex(bumpAnimTable[anim][0], true, false);
        }
    }

    private final void logInit(String msg) {
        DebugLog.log("INIT: " + msg);
    }

    /**
     * Draws a vertical meter: a box of height 2 × maxBumps + 3 with one 1-pixel bar per bump every
     * 2 pixels. With maxBumps 4 the box is 11 pixels tall and the bars sit 3, 5, 7 and 9 pixels
     * below its top. Counted bumps use one colour and free slots another.
     */
    public final void drawBumpMeter(adapter.Renderer renderer, int x, int y) {
        int i = 0;
        int bumps = maxBumps;
        int height = (bumps << 1) + 3;
        int left = x - 5;
        int top = y - height;
        renderer.setColor(12910592);
        renderer.fillRect(left,top,10,height);
        renderer.setColor(0);
        renderer.fillRect(left + 1,top + 2,8,(bumps << 1) + 1);
        int used = bumpCount;
        // While bumpTimer runs, the newest bump is left out of the counted bars and drawn on its
        // own: the bright colour while bumpTimer is below 150, the counted colour otherwise.
        if(bumpTimer > 0) {
            used--;
        }
        int row = top + 2 + 1;
        while(i < bumps) {
            if(i < used) {
                renderer.setColor(5570560);
            }
            else {
                if((bumpTimer > 0) && (i == used)) {
                    if(bumpTimer < 150) {
                        renderer.setColor(16777215);
                    }
                    else {
                        renderer.setColor(5570560);
                    }
                }
                else {
                    renderer.setColor(60928);
                }
            }
            renderer.fillRect(left + 2,row,6,1);
            row += 2;
            i++;
        }
    }

    public final void setEffect(Slider w) {
        this.effect = w;
    }

    public final void setBumpType(short bb) {
        this.bumpType = bb;
    }

    public final void setVisible(boolean z) {
        if(z) {
            setFlag(256);
        }
        else {
            clearFlag(256);
        }
    }

    public void setLaneSpeeds(int[] laneSpeeds) {
        // laneIdx must be valid for the new array.
        this.laneSpeeds = laneSpeeds;
        this.maxSpeed = laneSpeeds[this.laneIdx];
    }

    public final void setNodes(org.ixberix.m3g.Node2[] nodes) {
        this.nodes = nodes;
        // Racers, the player and cops get their own animator bound to node 24, so setNodes must
        // come before any bump on those types.
        if(isRacer() || this.isPlayer() || this.hasFlag(4)) {
            animator = MainGame.achievementManager.iterator();
            animator.setNode(this.nodes[24]);
            animator.setPosition(0);
        }
    }

    public final boolean hasFlag(int i) {
        // True when any bit of the mask is set; lacksFlag is true only when all of them are clear.
        return ((flags & i) != 0);
    }

    /**
     * Builds the model pose from track direction, direction code, spin, swerve, steer and bump
     * offsets. Driven objects split it: node 1 gets yaw and ground position, node 3 gets height,
     * pitch and roll. Others put everything on node 1 and subtract speedCap from the yaw. Nothing
     * happens without nodes.
     */
    public final void updateTransform() {
        org.ixberix.m3g.Node2[] nodes = this.nodes;
        if(nodes != null) {
            int baseYaw = FixedMath.angleOfVector(getDirX(), getDirY(), getDirZ());
            int steer = getSteerRate();
            int yaw = baseYaw + getDirectionAngle() + getYaw();
            int pitch = getBumpOffsetX() + 0;
            int roll = steer + getBumpOffsetY();
            int totalYaw = getSwerve() + yaw;
            int yawOffset = getSpeedCap();
            // The world's shared temporary transform is reset and filled here, so it must be
            // handed to the node before anything else reuses it.
            org.ixberix.m3g.Transform transform = RaceController.tmpTransform;
            transform.setIdentity();
            if(hasFlag(1)) {
                org.ixberix.m3g.Group body = (org.ixberix.m3g.Group) nodes[1];
                M3gHelper.setRotationFixedAngle(body, FixedMath.toDegrees(totalYaw), 0, 65536, 0);
                M3gHelper.setPositionFixed(body, getX(), 0, getZ());
                org.ixberix.m3g.Group chassis = (org.ixberix.m3g.Group) nodes[3];
                M3gHelper.setTranslationFixed(transform, 0, getY() + getBumpOffsetZ(), 0);
                M3gHelper.setRotationFixed(transform, FixedMath.toDegrees(pitch), 65536, 0, 0);
                M3gHelper.setRotationFixed(transform, FixedMath.toDegrees(roll), 0, 0, 65536);
                chassis.setTransform(transform);
            }
            else {
                org.ixberix.m3g.Group body = (org.ixberix.m3g.Group) nodes[1];
                M3gHelper.setTranslationFixed(transform, getX(), getY() + getBumpOffsetZ(), getZ());
                M3gHelper.setRotationFixed(transform, FixedMath.toDegrees(totalYaw) - yawOffset, 0, 65536, 0);
                M3gHelper.setRotationFixed(transform, FixedMath.toDegrees(pitch), 65536, 0, 0);
                M3gHelper.setRotationFixed(transform, FixedMath.toDegrees(roll), 0, 0, 65536);
                body.setTransform(transform);
            }
        }
    }

    /**
     * Shows the marker for types 1, 3 and 4 (cops alternate colour with stateTimer) and type 39;
     * the player's marker is positioned but hidden, and all others are hidden.
     */
    public final void updateMapMarker() {
        int[] point = getModel().getPoint(modelIndex);
        int copColor = stateTimer < 150 ? 16711680 : 437970;
        com.jaldania.game.engine2d.SceneNode marker = this.renderer;
        if(type != 4 && type != 1 && type != 3) {
            if(type == 0) {
                marker.setVisible(false);
                marker.setPosition(point[0], point[2]);
            }
            else if(type == 39) {
                marker.setPosition(point[0], point[2]);
                marker.setVisible(true);
                marker.setColor(13369599);
            }
            else {
                marker.setVisible(false);
            }
        }
        else {
            marker.setVisible(true);
            marker.setColor(type != 4 ? 16711680 : copColor);
            marker.setPosition(point[0], point[2]);
        }
    }

    public final int getSegment() {
        return model.getSegment(modelIndex);
    }

    public final int getSegmentFlags() {
        return model.getSegmentFlags(getSegment());
    }

    public final int getSegmentType() {
        return model.getSegmentType(getSegment());
    }

    /**
     * The sign gives the curve's side and the magnitude indexes curveFactors.
     */
    public final int getCurve() {
        int segment = model.getSegment(modelIndex);
        return model.getSegmentCurve(segment);
    }

    public final int getTrackPosition() {
        return model.getPosition(modelIndex);
    }

    public final int getWidth() {
        // Uses lengthX when |spinPhase| lies between one eighth and one quarter of 411775 (51472
        // to 102944) or between five eighths and three quarters (257359 to 308831).
        int abs = Math.abs(spinPhase);
        return (abs > 51472 && abs < 102944) || (abs > 257359 && abs < 308831) ? lengthX : lengthZ;
    }

    /**
     * Width of the yawed box: twice |halfWidth·cos + halfLength·sin|, multiplied by 55705 once
     * |yaw| exceeds 6553. The player adds the world's yaw offset first.
     */
    public final int getBoundsWidth() {
        int halfWidth = lengthZ >> 1;
        int halfLength = lengthX >> 1;
        int yaw = getYaw();
        int abs = Math.abs(isPlayer() ? yaw + world.getPlayerYawOffset() : yaw);
        int scale = abs > 6553 ? 55705 : 65536;
        int cos = FixedMath.cos(abs);
        int sin = FixedMath.sin(abs);
        return Math.abs(FixedMath.mul(FixedMath.mul(halfWidth, cos) + FixedMath.mul(halfLength, sin), scale)) << 1;
    }

    public final int getLength() {
        int abs = Math.abs(spinPhase);
        return (abs > 51472 && abs < 102944) || (abs > 257359 && abs < 308831) ? lengthZ : lengthX;
    }

    /**
     * Projected length: twice |halfLength·cos - halfWidth·sin|, with no shrink factor.
     */
    public final int getBoundsLength() {
        int halfWidth = lengthZ >> 1;
        int halfLength = lengthX >> 1;
        int yaw = getYaw();
        int abs = Math.abs(isPlayer() ? yaw + world.getPlayerYawOffset() : yaw);
        int sin = FixedMath.sin(abs);
        int cos = FixedMath.cos(abs);
        int across = -FixedMath.mul(halfWidth, sin);
        return Math.abs(FixedMath.mul(halfLength, cos) + across) << 1;
    }

    public final boolean isOvertakeCandidate() {
        // Driven, non-player, direction 0 and faster than 368640.
        return hasFlag(1) && type != 0 && getSpeed() > 368640 && direction == 0;
    }

    /**
     * Reverses spawn's world notification by type (civilian, intersection or racer), marks the
     * object inactive, hides it and removes it from the world. Flags other than visibility stay
     * set until the next spawn, and the nodes are dropped.
     */
    public void destroy() {
        logInit("Destroy(" + objectId + ") T(" + type + ")");
        if(effect != null) {
            effect.setOffset(0);
        }
        if(type != 6 && type != 7) {
            if(type == 10) {
                world.onIntersectionRemoved();
            }
            else if(isRacer()) {
                world.onRacerRemoved();
            }
        }
        else {
            world.onCivilianRemoved();
        }
        type = -1;
        state = 0;
        clearFlag(256);
        world.removeObject(this);
        nodes = null;
    }

    public final boolean isActive() {
        return type != -1;
    }

    public final void resetBlink() {
        blinkTimer = 0;
        setVisible(true);
    }

    public final void startBoost() {
        // Shows node 13 and gives 4000 of fuel, which updateBoost burns.
        nodes[13].setRenderingEnabled(true);
        setFlag(32768);
        boostFuel = 4000;
    }

    public final void setDying() {
        setState((short) 6);
    }

    public final void startStopping() {
        setState((short) 5);
    }

    public final TrafficCar getLeftNeighbour() {
        return leftNeighbour;
    }

    public final TrafficCar getRightNeighbour() {
        return rightNeighbour;
    }

    /**
     * On a curve, speed rises when the lateral sign matches the curve sign and falls otherwise, by
     * speed × curveFactors[|curve|] × (|lateral| × 46812); on a straight it is unchanged.
     */
    public final int getEffectiveSpeed() {
        int effective = getSpeed();
        int curve = getCurve();
        if(curve != 0) {
            int lateral = lateralPos;
            int sideFactor = FixedMath.mul(Math.abs(lateral), 46812);
            int change = FixedMath.mul(effective, FixedMath.mul(curveFactors[Math.abs(curve)], sideFactor));
            if((curve > 0 && lateral > 0) || (curve < 0 && lateral < 0)) {
                effective += change;
            }
            else {
                effective -= change;
            }
        }
        return effective;
    }

    public int getTopSpeed() {
        // Uses laneCount, so setLaneCount must come before setLaneHighs.
        return laneHighs[laneCount - 1];
    }

    public void shiftUp() {
        if(laneIdx < laneCount - 1) {
            setLane(laneIdx + 1);
        }
    }

    public void shiftDown() {
        if(laneIdx > 0) {
            setLane(laneIdx - 1);
        }
    }

    public void resetLateralLimits() {
        minLateral = -111409;
        maxLateral = 111409;
    }

    public final int getYaw() {
        // Civilian and intersection types spawn with bit 16777216, so their decayed spin adds to
        // yaw.
        return hasFlag(16777216) ? spinPhase + spinAccum : spinPhase;
    }

    public final int getSpinAccum() {
        return spinAccum;
    }

    public final int getBumpOffsetX() {
        return bumpOffsetX;
    }

    public final int getBumpOffsetY() {
        return bumpOffsetY;
    }

    public final int getBumpOffsetZ() {
        return bumpOffsetZ;
    }

    public boolean isCollidable() {
        // Excludes bits 8388608, 524288 and 65536 (together 8978432), inactive objects, types 39
        // and 35, state 7, and obstacles or missiles (bits 16, 32) while bumping.
        return !hasFlag(8978432) && type != -1 && type != 39 && type != 35 && state != 7 && (!hasFlag(48) || !hasFlag(1048576));
    }

    public final TrackSpline getModel() {
        return model;
    }

    /**
     * Places the object at the cursor point, shifted by lateralPos along the perpendicular of the
     * flattened (x, z) track direction; height comes from the point and the rotation copies the
     * raw direction.
     */
    public final void updateWorldPosition() {
        TrackSpline track = getModel();
        int cursor = modelIndex;
        int[] point = track.getPoint(cursor);
        int[] dir = track.getDirection(cursor);
        // Uses the static scratch arrays shared by all instances.
        int[] forward = dirScratch;
        forward[0] = dir[0];
        forward[1] = dir[2];
        FixedMath.normalize(forward);
        int[] side = normalScratch;
        FixedMath.perpendicular(forward, side);
        int y = point[1];
        int lateral = getLateralPos();
        int x;
        int z;
        if(lateral != 0) {
            x = point[0] + FixedMath.mul(side[0], lateral);
            z = FixedMath.mul(side[1], lateral) + point[2];
        }
        else {
            x = point[0];
            z = point[2];
        }
        worldPos[0] = x;
        worldPos[1] = y;
        worldPos[2] = z;
        worldRot[0] = dir[0];
        worldRot[1] = dir[1];
        worldRot[2] = dir[2];
    }

    public final int distanceTo(TrafficCar other) {
        // Ground-plane distance between stored world positions; height is ignored.
        int dx = Math.abs(worldPos[0] - other.worldPos[0]);
        int dz = Math.abs(worldPos[2] - other.worldPos[2]);
        return FixedMath.sqrt(FixedMath.mul(dx, dx) + FixedMath.mul(dz, dz));
    }

    public final void placeAt(int pos, int lateral) {
        model.setPosition(modelIndex, pos);
        lateralPos = lateral;
        // Setting the target too keeps automatic steering from pulling the car away right after
        // placement.
        lateralTarget = lateral;
    }

    /**
     * Runs the exit step for the old state, then the entry step for the new one. Leaving 4
     * restores braking rates 425984 and 65536. Entering 2 sets cruising targets, 3 registers as
     * pursuer with timerB 7000, 4 arms timers of 5000 and 4000, and 7 stops the car and clears
     * every flag, which also hides it and stops its motion.
     */
    public final void setState(short newState) {
        logState("State " + stateNames[this.state] + " -> " + stateNames[newState]);
        // stateTime restarts even when the same state is entered again.
        stateTime = 0;
        switch(this.state) {
            case 4:
                turnRate = 425984;
                turnRateBack = 65536;
                break;
            default:
                logState("State \"" + stateNames[this.state] + "\" not being cleaned up.");
                break;
        }
        switch(newState) {
            case 2:
                steerTarget = 409600;
                lateralTarget = 45875;
                break;
            case 3:
                startPursuit();
                timerB = 7000;
                break;
            case 4:
                timerA = 5000;
                timerB = 4000;
                break;
            case 6:
                break;
            case 7:
                speed = 0;
                flags = 0;
                lateralTarget = lateralPos;
                break;
            default:
                logState("State \"" + stateNames[newState] + "\" not being initialised.");
                break;
        }
        this.state = newState;
    }

    public final void setAccelerating(boolean z) {
        if(z) {
            setFlag(2048);
        }
        else {
            clearFlag(2048);
        }
    }

    public void setLaneLows(int[] laneLows) {
        this.laneLows = laneLows;
        this.speedMin = laneLows[this.laneIdx];
    }

    public final boolean lacksFlag(int i) {
        return ((flags & i) == 0);
    }

    public final org.ixberix.m3g.Node2[] getNodes() {
        return nodes;
    }

    public final void setFlag(int i) {
        flags |= i;
    }

    /**
     * Starts a collision animation with precedence, cop bump counting and per-animation speed
     * effects. Only rows 0 and 1 restart while already playing; a lower-precedence request is only
     * logged and still plays.
     */
    public void playBump(int anim,int side) {
        int start = 0;
        logCollision("Bump anim! anim(" + bumpAnimNames[anim] + ")");
        logCollision("m_bumpCount = " + bumpCount);
        logCollision("m_maxBumps = " + maxBumps);
        animLimit = 0;
        DebugLog.log(anim < bumpAnimTable.length, "Bump anim out of range!");
        if(collisionAnim > 0 && (collisionAnim > anim)) {
            logCollision("trying to play lower precedence anim over higher");
        }
        if(collisionAnim == anim) {
            switch(anim) {
                case 0:
                case 1:
                    break;
                default:
                    logCollision("Non restartable anim");
                    return;
            }
        }
        // Cops count bumps 1, 2, 3, 4 and 6 once the cooldown has expired and only with an offset
        // below 65536. With maxBumps 4 and bumpCount 3, a type 1 bump makes 4 and, with the
        // animator idle, becomes flip 11 or 12 by nextPercent.
        if((this.hasFlag(4)) && (bumpCooldown <= 0) && (getRelativeOffset() < 65536)) {
            switch(anim) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                    bumpCount++;
                    bumpTimer = 300;
                    bumpStage = 0;
                    break;
            }
            if((bumpCount >= maxBumps) && !animator.isDraggable()) {
                anim = (RandomUtils.nextPercent() < 50) ? 11 : 12;
            }
        }
        int stop = -1;
        // Spinouts scale speed by 85196 and stop at 98304; flips end any boost, zero speed once
        // past 131072 and end the pursuit.
        switch(anim) {
            case 1:
                this.animLimit = 32768;
                break;
            case 2:
                this.animLimit = 98304;
                break;
            case 3:
            case 4:
                this.animLimit = 98304;
                this.speed = FixedMath.mul(this.speed, 85196);
                stop = 98304;
                break;
            case 11:
            case 12:
                this.setBoostEnabled(false);
                start = 131072;
                stop = 1800;
                if(this.hasFlag(4)) {
                    this.endPursuit();
                }
                break;
        }
        startBumpAnim(anim,side,start,stop);
        this.bumpCooldown = 1000;
    }

    public void setLeftNeighbour(TrafficCar left) {
        // Marks neighbours known; update clears both links after each tick.
        setFlag(131072);
        this.leftNeighbour = left;
    }

    public final void setBraking(boolean z) {
        if(z) {
            setFlag(4096);
        }
        else {
            clearFlag(4096);
        }
    }

    public void setLaneHighs(int[] laneHighs) {
        // laneIdx must be valid and the top lane speed nonzero, since laneRatio divides by it.
        this.laneHighs = laneHighs;
        this.speedMax = laneHighs[this.laneIdx];
        this.laneRatio = FixedMath.div(65536, this.getTopSpeed());
    }

    public final boolean isVisible() {
        return hasFlag(256);
    }

    public final int getX() {
        return worldPos[0];
    }

    public final void clearFlag(int i) {
        flags &= ~i;
    }

    public void setRightNeighbour(TrafficCar right) {
        setFlag(131072);
        this.rightNeighbour = right;
    }

    public final void setHorn(boolean z) {
        if(z) {
            setFlag(65536);
        }
        else {
            clearFlag(65536);
        }
    }

    public final int getY() {
        return worldPos[1];
    }

    public final void setLateralSpeed(int lateralVel) {
        this.lateralSpeed = lateralVel;
    }

    /**
     * Type-specific reaction. The player cancels a world boost, an enemy pauses lateral choices
     * for 500, and a cop with bit 33554432 restarts timerA. Civilians (6 to 9) are reported in
     * game mode 4 unless already wrecked, then brake hard into state 6. The world position is
     * refreshed at the end.
     */
    public final void onCollision(TrafficCar other) {
        switch(type) {
            case 0:
                if(world.isBoosting()) {
                    world.cancelBoost();
                }
                break;
            
            case 3:
                this.brakeTimer = 500;
                break;
            
            case 4:
                if(hasFlag(33554432)) {
                    clearFlag(33554432);
                    this.timerA = 5000;
                }            
                break;

            case 6:
            case 7:
            case 8:
            case 9:
                if((world.getGameMode() == 4) && (state != 6)
                        && (state != 7)) {
                    world.onCivilianHit(type);
                }
                this.steerTarget = 0;
                this.turnRate = (10 << 16);
                this.turnRateBack = (8 << 16);
                this.setFlag(4096);
                this.setState((short)6);
                break;

            default:
                break;
        }
        updateWorldPosition();
    }

    public final void setBoostEnabled(boolean z) {
        // Enabling needs fuel left; otherwise, and on disable, resetBoost refills the fuel and
        // ends the boost.
        if(z && this.boostFuel > 0)
        {
            this.enableBoost();
        }
        else
        {
            this.resetBoost();
        }
    }

    public final int getZ() {
        return worldPos[2];
    }

    public int trackDistanceTo(TrafficCar other) {
        return model.getDistance(modelIndex, other.modelIndex);
    }

    public final void setLateralPos(int i) {
        this.lateralPos = i;
    }

    public final void setSteerLocked(boolean z) {
        if(z) {
            setFlag(262144);
        }
        else {
            clearFlag(262144);
        }
    }

    public final int getDirX() {
        return worldRot[0];
    }

    public final void setSwerveSpeed(int i) {
        this.swerveSpeed = i;
    }

    public final int getDirY() {
        return worldRot[1];
    }

    public final void setHornTimer(int hornTimer) {
        this.hornTimer = hornTimer;
    }

    public final int getDirZ() {
        return worldRot[2];
    }

    public final void setContactCount(int contactCount) {
        this.contactCount = contactCount;
    }

    public final int getCachedPos() {
        return cachedPos;
    }

    public final void setModelStep(int modelStep) {
        this.modelStep = modelStep;
    }

    public final int getCachedLat() {
        return cachedLat;
    }

    public final void setDifficulty(int difficulty) {
        // Clamps to 0..65536 before rebuilding the tuning values.
        this.difficulty = difficulty;
        this.difficulty = Math.max(0, this.difficulty);
        this.difficulty = Math.min(this.difficulty, 65536);
        System.out.println("m_aiDifficulty " + this.difficulty);
        updateDifficultyParams();
    }

    /**
     * Refreshes bounds; for enemy racers, appearances 6 and 7 set the same high bits the player
     * gets in spawn.
     */
    public final void setAppearance(int appearance) {
        this.appearance = appearance;
        updateDimensions();
        if(type == 3) {
            if(this.appearance == 6) {
                setFlag(1073741824);
            }
            else {
                if(this.appearance == 7) {
                    setFlag(Integer.MIN_VALUE);
                }
            }
        }
    }

    public final boolean isBraking() {
        return hasFlag(4096);
    }

    public final int getLateralSpeed() {
        return lateralSpeed;
    }

    public final void setSpawnMark(int spawn) {
        spawnMark = spawn;
    }

    public final int getLateralPos() {
        return lateralPos;
    }

    public final void setObjectId(int owner) {
        objectId = owner;
    }

    public final int getMinLateral() {
        return minLateral;
    }

    public final void setSpeedCap(int cap) {
        speedCap = cap;
    }

    public final int getMaxLateral() {
        return maxLateral;
    }

    public final void setSpinSpeed(int spin) {
        spinSpeed = spin;
    }

    public final int getSwerveSpeed() {
        return swerveSpeed;
    }

    public final int getHornTimer() {
        return hornTimer;
    }

    public final void setSpeed(int i) {
        this.speed = i;
    }

    public final int getContactCount() {
        return contactCount;
    }

    public final void setDirection(int i) {
        this.direction = i;
    }

    public final void incPassCount() {
        this.passCount++;
    }

    public final void setSteerBiasA(int steerBiasA) {
        this.steerBiasA = steerBiasA;
    }

    public final int getPassCount() {
        return this.passCount;
    }

    public final void setSteerBiasB(int steerBiasB) {
        this.steerBiasB = steerBiasB;
    }

    public final void markVariant() {
        this.flags |= 0x10000000;
    }

    public final void setSteerBiasC(int steerBiasC) {
        this.steerBiasC = steerBiasC;
    }

    public final void setTargetLane(int targetLane) {
        this.targetLane = targetLane;
    }

    public final boolean isHorn() {
        return this.hasFlag(65536);
    }

    public final int getHeightOffset() {
        return heightOffset;
    }

    /**
     * Resets per-run fields, applies the type's defaults, tells the world about the new object and
     * lazily creates the shared effect sliders. Unknown types are destroyed and return false, and
     * every known type returns true. Lane arrays and nodes must be supplied afterwards.
     */
    public final boolean spawn(int newType) {
        boolean ok = false;
        type = newType;
        state = 0;
        stateTime = 0;
        age = 0;
        nodes = null;
        appearance = -1;
        this.lengthZ = 0;
        lengthX = 0;
        speed = 0;
        steerTarget = 0;
        maxSpeed = 0;
        turnRate = 393216;
        lastSteer = -1;
        turnRateBack = 65536;
        boostFuel = 655360;
        laneRatio = 0;
        direction = 0;
        cachedPos = 0;
        lateralPos = 0;
        lateralTarget = 0;
        lateralSpeed = 0;
        lateralAccel = 65536;
        swerveSpeed = 0;
        minLateral = 0;
        maxLateral = 0;
        cachedLat = 0;
        prevLane = 0;
        laneIdx = 0;
        laneCount = 1;
        laneSpeeds = null;
        laneLows = null;
        laneHighs = null;
        speedMin = 0;
        speedMax = 0;
        stepTimer = 0;
        hornTimer = 0;
        contactCount = 0;
        passCount = -1;
        targetLane = 0;
        flagByte = 0;
        heightOffset = 0;
        flags = 0;
        timerA = 0;
        timerB = -1;
        difficulty = 0;
        avoidSide = 0;
        leftNeighbour = null;
        targetCar = null;
        bumpCount = 0;
        maxBumps = 0;
        modelStep = 0;
        bumpCooldown = 0;
        collisionAnim = -1;
        spinPhase = 0;
        bumpOffsetX = 0;
        bumpOffsetY = 0;
        bumpOffsetZ = 0;
        animTime = 0;
        animStart = 0;
        animStop = 0;
        spinDir = 0;
        spinAccum = 0;
        spinSpeed = 0;
        steerRate = 0;
        steerBiasA = 0;
        steerBiasB = 0;
        steerBiasC = 0;
        targetSwerve = 0;
        swerve = 0;
        blendFactor = 0;
        bumpType = -1;
        speedCap = 0;
        spawnDelay = 0;
        resetLateralLimits();
        // Read before the switch; the player case then points it at itself.
        this.player = world.getPlayer();
        switch(newType) {
            case 0:
                logInit("Player car");
                // 257 is bits 256 and 1: visible and driven.
                setFlag(257);
                appearance = MainGame.gameRegistry.getHeroSlot();
                if(appearance == 6) {
                    setFlag(1073741824);
                }
                else if(appearance == 7) {
                    setFlag(Integer.MIN_VALUE);
                }
                this.player = this;
                break;
            case 1:
                {
                    TrafficCar player = this.player;
                    appearance = 1;
                    if(appearance != -1) {
                        ok = true;
                    }
                    DebugLog.log(ok, "m_appearance == -1");
                    // 521 is bits 512, 8 and 1: automatic steering, racer and driven.
                    setFlag(521);
                    steerTarget = player.getSpeed() + 40960;
                    speed = player.getSpeed() + 40960;
                    break;
                }
            case 2:
                break;
            case 3:
                logInit("Enemy car");
                brakeTimer = RandomUtils.nextInt(2000, 3000);
                setFlag(521);
                lateralPos = -45875;
                lateralAccel = 72089;
                spawnDelay = 2000;
                turnRate = lastSteer << 1;
                break;
            // Type 5 becomes a cop with the variant bit and falls through into the cop setup.
            case 5:
                type = 4;
                markVariant();
            case 4:
                logInit("Cop car");
                appearance = 11;
                // 773 is bits 512, 256, 4 and 1.
                setFlag(773);
                lateralPos = 45875;
                lateralTarget = 45875;
                lateralAccel = 91750;
                maxBumps = 4;
                turnRate = 425984;
                copBrakeStart = FixedMath.lerp(19660, 327680, 0);
                copBrakeGrowth = FixedMath.lerp(0, 32767, 0);
                setState((short) 2);
                break;
            case 6:
                logInit("Civilian car");
                appearance = randomCivilianAppearance();
                // 16777731 is bits 16777216, 512, 256, 2 and 1: spin into yaw, automatic steering,
                // visible, distance despawn and driven.
                setFlag(16777731);
                steerTarget = 409600;
                speed = 409600;
                speedMax = 409600;
                maxSpeed = 40960;
                lateralPos = 45875;
                lateralTarget = lateralPos;
                lateralAccel = 13107;
                timerA = 3000;
                turnRate = 327680;
                turnRateBack = 524288;
                break;
            case 7:
                logInit("Reverse civilian car");
                appearance = randomCivilianAppearance();
                setFlag(16777731);
                steerTarget = 20480;
                speed = 20480;
                speedMax = 409600;
                maxSpeed = 40960;
                direction = 1;
                lateralPos = -45875;
                lateralTarget = lateralPos;
                lateralSpeed = 13107;
                timerA = 3000;
                break;
            case 8:
                logInit("Civilian stationary car");
                appearance = randomCivilianAppearance();
                // 16777219 is bits 16777216, 2 and 1, with neither automatic steering nor the
                // visible bit.
                setFlag(16777219);
                steerTarget = 0;
                speed = 0;
                speedMax = 0;
                maxSpeed = 0;
                turnRate = 327680;
                turnRateBack = 524288;
                break;
            case 9:
                logInit("Reverse stationary civilian car");
                appearance = randomCivilianAppearance();
                setFlag(16777219);
                steerTarget = 0;
                speed = 0;
                speedMax = 0;
                maxSpeed = 0;
                direction = 1;
                turnRate = 327680;
                turnRateBack = 524288;
                break;
            case 10:
                logInit("Intersection traffic");
                appearance = randomCivilianAppearance();
                setFlag(16777731);
                // Intersection traffic gets a random slide speed and direction 3, which
                // updateLateralSlide moves toward higher offsets.
                lateralSpeed = RandomUtils.nextInt(131072, 196608);
                direction = 3;
                break;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 35:
            case 39:
                logInit("Obstacle");
                speed = 0;
                setFlag(16);
                break;
            case 34:
                logInit("Sparks");
                setFlag(8388608);
                break;
            case 40:
                logInit("Missile");
                setFlag(32);
                speed = 1638400;
                break;
            case 41:
            case 42:
            case 43:
                logInit("Triger");
                speed = 0;
                setFlag(64);
                break;
            default:
                logInit("Unknown object type: " + newType);
                destroy();
                return ok;
        }
        // Bounds are refreshed after the switch has chosen the appearance.
        updateDimensions();
        // destroy undoes these world notifications with the same type tests.
        if(type != 6 && type != 7) {
            if(type == 10) {
                world.onIntersectionAdded();
            }
            else if(isRacer()) {
                world.onRacerAdded();
            }
        }
        else {
            world.onCivilianAdded();
        }
        if(flashAnimA == null) {
            flashAnimA = MainGame.achievementManager.iterator();
            flashAnimA.selectIndex(37, true, true);
        }
        if(flashAnimB == null) {
            flashAnimB = MainGame.achievementManager.iterator();
            flashAnimB.selectIndex(39, true, true);
        }
        if(bloodAnim == null) {
            bloodAnim = MainGame.achievementManager.iterator();
            bloodAnim.selectIndex(46, true, true);
        }
        if(sparkAnim == null) {
            sparkAnim = MainGame.achievementManager.iterator();
            sparkAnim.selectIndex(41, true, true);
        }
        if(smokeAnim == null) {
            smokeAnim = MainGame.achievementManager.iterator();
            smokeAnim.selectIndex(40, true, true);
        }
        return true;
    }

    public final int getRelativeOffset()
    {
        return -this.heightOffset;
    }

    /**
     * Advances the keyframed animation while it plays. On finish it resets the chassis transform,
     * shows node 12, rewinds except for ids 24, 22, 30 and 32, and destroys a cop whose flip
     * animation (16 or 18) ended. While playing, key flags may ramp speed, move the car along the
     * track and toggle nodes 16 and 17, and the car node's transform is copied to the chassis with
     * its translation scaled to a tenth.
     */
    public void updateAnimator(int dt) {
        boolean flag = false;
        Slider anim = animator;
        if((anim != null) && (anim.isDraggable())) {
            anim.moveBy(dt);
            int animId = anim.getIndex();
            nodes[12].setRenderingEnabled(false);
            if(!anim.isDraggable()) {
                org.ixberix.m3g.Transform transform = RaceController.tmpTransform;
                transform.setIdentity();
                nodes[3].setTransform(transform);
                nodes[12].setRenderingEnabled(true);
                if((animId != 24) && (animId != 22) && (animId != 30) && (animId != 32)) {
                    anim.setPosition(0);
                }
                if((hasFlag(4)) && ((animId == 16) || (animId == 18))) {
                    destroy();
                }
            }
            else {
                int key = anim.findSegment();
                if(key != -1) {
                    int keyFlags = MainGame.achievementManager.getSlotC(animId,key);
                    // Bits 0x10 or 0x20 ramp speed linearly over the key's time span from a base
                    // (163840 with bit 8, else 327680) to an end (0 with 0x10, else 614400).
                    // Halfway with 0x20 alone this gives 327680 + 286720 / 2 = 471040. The key
                    // span must be nonzero.
                    if((keyFlags & 0x30) != 0) {
                        int baseSpeed;
                        if((keyFlags & 8) != 0) {
                            baseSpeed = 163840;
                        }
                        else {
                            baseSpeed = 327680;
                        }
                        int span = (((keyFlags & 0x10) != 0) ? 0 : 614400) - baseSpeed;
                        int time = anim.getStep();
                        int keyStart = MainGame.achievementManager.getSlotA(animId,key);
                        setSpeed(Math.max(0, span * (time - keyStart) / (MainGame.achievementManager.getSlotB(animId,key) - keyStart) + baseSpeed));
                    }
                    else {
                        if((keyFlags & 8) != 0) {
                            setSpeed(163840);
                        }
                    }
                    // 0x38 covers bits 8, 0x10 and 0x20, so any speed-affecting key also drives
                    // the car along the track.
                    if((keyFlags & 0x38) != 0) {
                        advanceAlongTrack(dt);
                        updateHeading(dt);
                    }
                    if((anim.getSegmentMask() & 0x40) != 0) {
                        flag = true;
                    }
                }
                org.ixberix.m3g.Node2[] hs = getNodes();
                // Slot 16 may be empty, and slot 17 is touched only when 16 exists.
                if(hs[16] != null) {
                    hs[16].setRenderingEnabled(flag);
                    hs[17].setRenderingEnabled(flag);
                }
                org.ixberix.m3g.Transform transform = RaceController.tmpTransform;
                ((org.ixberix.m3g.AnimatedModel)nodes[24]).getNodeTransform("car", transform);
                Vector3 vector = new Vector3();
                transform.getMatrix().getTranslation(vector);
                vector.x = 0.1F * vector.x;
                vector.y = 0.1F * vector.y;
                vector.z = 0.1F * vector.z;
                transform.getMatrix().setTranslation(vector);
                nodes[3].setTransform(transform);
            }
        }
    }

    public final int lateralToPlayer()
    {
        return this.lateralDistanceTo(player);
    }

    /**
     * One tick: measure the offset from the player, run keyframes, advance along the track, age,
     * blink, effect, then per-type logic. If still active it goes on to timers, motion, collision,
     * meter flash, spin decay, player steering, close calls, distance despawn, heading and siren,
     * and finally forgets its neighbours.
     */
    public void update(int dt) {
        if(type == 0) {
            this.heightOffset = 0;
        }
        else {
            this.heightOffset = player.trackDistanceTo(this);
        }
        updateAnimator(dt);
        advanceAlongTrack(dt);
        age += dt;
        stateTime += dt;
        if(blinkTimer > 0) {
            // Visible during the upper half of each 360 window.
            setVisible(blinkTimer % 360 > 180);
            blinkTimer -= dt;
            if(blinkTimer <= 0) {
                blinkTimer = 0;
                setVisible(true);
            }
        }
        if(effect != null) {
            effect.moveBy(dt);
        }
        prevLane = laneIdx;
        switch(type) {
            case 0:
            	updatePlayerCar(dt);
                break;    	
            case 1:
                updateAiTrack(dt);
                updateSwerve(dt);
                break;    	
            case 3:
                updateSpeedTarget(dt);
                updateSwerve(dt);
                // Enemy boosting needs a difficulty of at least 26214 or assist turned off.
                if((difficulty >= 26214) || (!MainGame.gameRegistry.isAssistEnabled())) {
                	updateBoost(dt);
                }
                break;    	
            case 4:
                // The cop AI is suspended during flips.
                if((collisionAnim != 11) && (collisionAnim != 12)) {
                    updateCopState(dt);
                    updateSwerve(dt);
                }
                break;    	
            case 6:
            case 7:
                updateCivilian(dt);
                break;    	
            case 10:
                updateLateralSlide(dt);
                break;    	
            case 34:
                // Sparks are removed once their effect stops, and their height offset is held at
                // 6553.
                if(!effect.isDraggable()) {
                    effect = null;
                    nodes = null;
                    destroy();
                }
                bumpOffsetZ = 6553;
                break;    	
            case 40:
                if(smokeAnim.isDraggable()) {
                    int frame = smokeAnim.getPosition();
                    nodes[3].animate(frame);
                }
                if(age > 5000) {
                    destroy();
                }
                break;

            case 41:
                if(sparkAnim.isDraggable()) {
                    int frame = sparkAnim.getPosition();
                    nodes[2].animate(frame);
                }
                break;
            case 42:
            	if(TrafficCar.flashAnimA.isDraggable()) {
                    int frame = flashAnimA.getPosition();
                    nodes[2].animate(frame);
            	}
            	break;
            case 43:
            	if(flashAnimB.isDraggable()) {
                    int frame = flashAnimB.getPosition();
                    nodes[2].animate(frame);
            	}
            	if(bloodAnim.isDraggable()) {
                    int frame = bloodAnim.getPosition();
                    nodes[3].animate(frame);
            	}
            	break;
            default:
                break;
        }
        // Per-type code may have destroyed the object, so the remaining steps check first.
        if(isActive()) {
            if((hasFlag(512)) && (isNotBumping()) && (timerB > -1)) {
                timerB -= dt;
            }
            updateMotion(dt);
            updateCollision(dt);
            if(bumpTimer > 0) {
            	updateBumpTimer(dt);
            }

            if(hasFlag(0x01000000) && spinSpeed != 0) {
                decaySpin(dt);
            }
            if(isPlayer()) {
                updateSteerAngle(dt);
            }
            // A close call is reported on every tick that an overtake candidate has a heightOffset
            // between 0 and 262144 and is within 26214 sideways, unless a boost is pending or the
            // player is bumping.
            if((!world.isBoostPending()) && (!player.hasFlag(1048576)) && (isOvertakeCandidate())) {
                int ar = heightOffset;
                int abs = Math.abs(lateralToPlayer());
                if(ar > 0 && ar < 262144 && abs < 26214) {
                    world.onCloseCall(this);
                }
            }
            // Bit-2 objects are removed beyond 1245184 on the positive side or past -458752 (type
            // 6) or -262144 on the negative side; stationary types 8 and 9 are removed only on the
            // negative side.
            if(hasFlag(2)) {
                int ar = heightOffset;
                int behindLimit;
                if(type == 6) {
                    behindLimit = -458752;
                }
                else {
                    behindLimit = -262144;
                }
                if(type != 8 && type != 9) {
                    if((ar > 1245184) || (ar < behindLimit)) {
                        destroy();
                        return;
                    }
                }
                else {
                    if(ar < behindLimit) {
                        destroy();
                        return;
                    }
                }
            }
            if(hasFlag(1)) {
                updateHeading(dt);
            }
            // Bit 536870912 requests the siren: the first tick shows node 25 and starts it if a
            // siren slider exists, later ticks advance it, and once it stops the bit is cleared
            // and the node hidden.
            if(hasFlag(536870912)) {
                if(sirenOn) {
                    siren.moveBy(dt);
                    if(!siren.isDraggable()) {
                        clearFlag(536870912);
                        sirenOn = false;
                        nodes[25].setRenderingEnabled(false);
                    }
                }
                else {
                    if(siren != null) {
                        sirenOn = true;
                        nodes[25].setRenderingEnabled(true);
                        siren.selectIndex(42,true,false);
                    }
                }
            }
            // Neighbours last one tick; the caller must set them again before the next update.
            clearNeighbours();
        }
    }
}
