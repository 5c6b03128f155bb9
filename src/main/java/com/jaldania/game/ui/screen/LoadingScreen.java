/*
 * Shows the loading screen and, one step per frame, builds the race scene into the shared
 * RaceController: camera and world, track sections with their spline and bounds, track objects
 * plus generated obstacle rows, the car part nodes, two extra vehicle groups and the center node.
 * open() installs a fresh controller and sets loadStage to -1, which act() turns into stage 0 on
 * the next frame; each later stage raises targetProgress. The progress label shows the lower of
 * that target and a timer that fills over 2.5 seconds. The game is entered only after both are
 * done, so the screen stays up at least 2.5 seconds. In demo mode nothing is loaded; the timer
 * runs out and the screen switches to "Lv". init() binds the labels and icon that open() and act()
 * use, so it has to run before them.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.jaldania.game.AssetPaths;
import com.jaldania.game.ScreenFade;
import com.jaldania.game.GameConfig;
import com.jaldania.game.MainGame;
import com.jaldania.game.LookupTables;
import com.jaldania.game.M3gHelper;
import com.jaldania.game.RaceController;
import com.jaldania.game.Bounds;
import com.jaldania.game.Slider;
import com.jaldania.game.data.Strings;
import com.jaldania.game.manager.ResourceCache;
import com.jaldania.game.manager.StageTable;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.utils.ArrayUtils;
import com.jaldania.game.utils.DebugLog;
import com.jaldania.game.utils.RandomUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;

import org.ixberix.m3g.Camera2;
import org.ixberix.m3g.Group;
import org.ixberix.m3g.Texture3D;
import org.ixberix.m3g.Node2;
import org.ixberix.m3g.AnimatedModel;
import org.ixberix.m3g.Transform;
import org.ixberix.m3g.Transformable;
import org.ixberix.m3g.World;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LoadingScreen extends BaseDialog implements LookupTables {

    private LabelItem tipLabel;
    private LabelItem progressLabel;
    private ImageItem iconImage;

    /**
     * Percentage the current load stage has reached; the label never shows more than this.
     */
    private int targetProgress;
    /**
     * Icon rotation in degrees, lowered by 10 on each act() frame, so the spin speed follows the
     * frame rate.
     */
    private float iconAngle;
    /**
     * Seconds since open(), capped at 2.5; drives the timed percentage and the minimum time on
     * screen.
     */
    private float elapsedTime;

    /**
     * Timed percentage, 0 to 100, derived from elapsedTime.
     */
    private int shownProgress;

    /**
     * Step of the per-frame loading sequence in act(): -1 after resetState(), then 0 through 12;
     * stage 12 repeats until the game is entered.
     */
    private int loadStage;
    /**
     * Number of valid entries in the obj* arrays after placeObjects(): the objects read from the
     * track plus any generated ones.
     */
    private int objectCount;
    /**
     * Count of objects read from the track file; generated objects are written from this index on.
     */
    private int numObjects;

    /**
     * Staging arrays with 1024 slots each; the same index in every array describes one object.
     * Lateral offset and distance along the spline are 16.16 fixed point. loadTrack copies the
     * first objectCount entries into trimmed arrays on the controller.
     */
    private int[] objWorldX;
    private int[] objDistance;
    private short[] objRotation;
    private short[] objSection;
    private byte[] objType;
    private boolean[] objSkipped;

    /**
     * Allocates the staging arrays once, so every load reuses them; a track's objects plus
     * generated rows must fit in 1024 slots, or the writes throw ArrayIndexOutOfBoundsException.
     */
    public LoadingScreen() {
        loadUi("scr_gameloading");

        this.objWorldX = new int[1024];
        this.objDistance = new int[1024];
        this.objRotation = new short[1024];
        this.objSection = new short[1024];
        this.objType = new byte[1024];
        this.objSkipped = new boolean[1024];
    }

    /**
     * Reads the binary track file for trackId and builds the track into the controller. It handles
     * sections first (transforms, spline points and ground bounds), then the objects projected
     * onto the spline, then start and finish distances, speed-mode camera indices and the
     * checkpoint count. Reads go through DataInputStream, so fields are big-endian and must be
     * read in exactly this order. Numbers are 16.16 fixed point, where 1 << 16 is one unit. Read
     * errors propagate as IOException.
     */
    private void loadTrack(final short trackId) throws IOException {
        final RaceController sgame = MainGame.gameSettings;

        // Clears the spline before this track's points are added.
        sgame.spline.reset();
        DebugLog.log("loading track: " + AssetPaths.assetPaths[trackId]);
        DebugLog.log("track flags: " + (int) sgame.trackFlags);

        ResourceCache rc = MainGame.inputManager;
        InputStream is = rc.openStream(ResourceCache.getName(trackId));

        DataInputStream dis = new DataInputStream(is);

        // Header: a texture count, then one short code per texture, each mapped through tileCodes;
        // only the last texture loaded is kept as the material for every track node.
        byte numTextures = dis.readByte();
        DebugLog.log(numTextures == 1, "more than one texture is not supported yet");
        Texture3D trackMaterial = null;
        for (byte i = 0; i < numTextures; i++) {
            short tex = (short) dis.readShort();
            trackMaterial = rc.loadTexture(tileCodes[tex]);
        }

        // Scratch arrays shared through RaceController; sectionPos here and vec later are the same
        // tempVec array, used one loop after the other.
        int[] sectionPos = RaceController.tempVec;
        int[][] boundPoints = RaceController.tempRows;

        Group sectionGroup;
        Transform L = RaceController.tempTransform;

        // The section count is a signed byte, so a value read as negative makes the array
        // allocations below throw.
        sgame.sectionCount = dis.readByte();
        sgame.trackGroup = new Group();
        sgame.sectionGroups = new Group[sgame.sectionCount];
        sgame.world.addChild(sgame.trackGroup);
        sgame.sectionBounds = new Bounds[sgame.sectionCount];
        short sceneId;
        for (int sidx = 0; sidx < sgame.sectionCount; sidx++) {
            // Each section record holds x and z ints, a Y rotation short, a flags byte whose bit 0
            // mirrors the section, and the scene code that selects its spline and bound data.
            int sectionX = dis.readInt();
            int sectionY = dis.readInt();
            short rotationY = (short) dis.readShort();
            byte mirrored = dis.readByte();
            boolean mirror = (mirrored & 1) != 0;
            sceneId = tileCodes[dis.readShort()];

            // Builds the section transform from identity: translate to the section position, scale
            // X by -1 when mirrored, then rotate by -rotationY about the Y axis, with rotationY
            // shifted into 16.16. The spline points and bound corners below are mapped with this
            // same L, so L must be complete before them.
            L.setIdentity();
            M3gHelper.setTranslationFixed(L, sectionX, 0, sectionY);
            if (mirror) {
                M3gHelper.setScaleFixed(L, -1 << 16, 1 << 16, 1 << 16);
            }
            M3gHelper.setRotationFixed(L, -(rotationY << 16), 0, 1 << 16, 0);
            sectionGroup = new Group();
            sectionGroup.setTransform(L);
            sectionGroup.setRenderingEnabled(false);

            // The node count is a signed byte; the post-decrement loop adds exactly numNodes
            // nodes, and none when the byte reads zero or negative.
            byte numNodes = dis.readByte();
            while (numNodes-- > 0) {
                short code = (short) dis.readShort();
                Node2 node = rc.getNodeAt(tileCodes[code]);
                // Each node is scaled to a tenth and marked with state flag 2, plus flag 4 when
                // the section is mirrored, before it gets the track texture.
                node.setScale(0.10f, 0.10f, 0.10f);

                if (mirror) {
                    M3gHelper.applyStateFlags(node, 4);
                }
                M3gHelper.applyStateFlags(node, 2);
                M3gHelper.setNodeAppearance(node, trackMaterial);

                sectionGroup.addChild(node);
            }

            sgame.trackGroup.addChild(sectionGroup);
            sgame.sectionGroups[sidx] = sectionGroup;

            // Each progress row holds x, y, z and a lateral value; the position gets w = 1.0 and
            // is mapped with L into world space before being appended to the spline with the
            // mirror flags and section index.
            int[][] progress = MainGame.scoreData.getProgress(sceneId);
            for (int p = 0; p < progress.length; p++) {
                System.arraycopy(progress[p], 0, sectionPos, 0, 3);
                sectionPos[3] = 1 << 16;
                M3gHelper.setMatrixFromFixed(L, sectionPos);
                int splineLatPos = progress[p][3];
                // Mirroring flips the X axis, so the lateral value changes sign to match.
                if (mirror) {
                    splineLatPos = -splineLatPos;
                }
                sgame.spline.addPoint(sectionPos[0], sectionPos[1], sectionPos[2], splineLatPos, mirrored, sidx);
            }

            // The bonus data gives a rectangle as x0, z0, x1, z1; its four corners (x0,z0),
            // (x0,z1), (x1,z0), (x1,z1) are built at y = 0 with w = 1.0 and mapped with L.
            int[] boundCorners = MainGame.scoreData.getBonusProgress(sceneId);

            boundPoints[0][0] = boundCorners[0];
            boundPoints[0][1] = 0;
            boundPoints[0][2] = boundCorners[1];
            boundPoints[0][3] = 1 << 16;

            boundPoints[1][0] = boundCorners[0];
            boundPoints[1][1] = 0;
            boundPoints[1][2] = boundCorners[3];
            boundPoints[1][3] = 1 << 16;

            boundPoints[2][0] = boundCorners[2];
            boundPoints[2][1] = 0;
            boundPoints[2][2] = boundCorners[1];
            boundPoints[2][3] = 1 << 16;

            boundPoints[3][0] = boundCorners[2];
            boundPoints[3][1] = 0;
            boundPoints[3][2] = boundCorners[3];
            boundPoints[3][3] = 1 << 16;

            M3gHelper.setMatrixFromFixed(L, boundPoints[0]);
            M3gHelper.setMatrixFromFixed(L, boundPoints[1]);
            M3gHelper.setMatrixFromFixed(L, boundPoints[2]);
            M3gHelper.setMatrixFromFixed(L, boundPoints[3]);

            // After rotation the mapped corners need not stay ordered; a 90-degree turn can carry
            // x0 < x1 onto the Z axis reversed, so the bounds take the min and max over all four
            // corners.
            sgame.sectionBounds[sidx] = new Bounds();
            int lx = Math.min(Math.min(boundPoints[0][0], boundPoints[1][0]), Math.min(boundPoints[2][0], boundPoints[3][0]));
            int lz = Math.min(Math.min(boundPoints[0][2], boundPoints[1][2]), Math.min(boundPoints[2][2], boundPoints[3][2]));
            int rx = Math.max(Math.max(boundPoints[0][0], boundPoints[1][0]), Math.max(boundPoints[2][0], boundPoints[3][0]));
            int rz = Math.max(Math.max(boundPoints[0][2], boundPoints[1][2]), Math.max(boundPoints[2][2], boundPoints[3][2]));
            sgame.sectionBounds[sidx].set(lx, lz, rx, rz);
        }

        rc.clearCache(4);
        rc.clearCache(3);

        // Bit value 2 of trackFlags clear selects the isPanoramic spline build; the same bit set
        // marks the point-to-point handling further down.
        boolean isPanoramic = (sgame.trackFlags & 2) == 0;
        sgame.spline.build(isPanoramic);


        DebugLog.log("main spline distance: " + ((float) sgame.spline.getLength()) / (1 << 16));


        // Object block: a short count, then per object x and z ints, a rotation short and a type
        // code short mapped through tileCodes; a count read as negative makes the loop read no
        // objects.
        numObjects = (short) dis.readShort();
        DebugLog.log("numObjects: " + numObjects);

        int[] vec = RaceController.tempVec;

        short code;
        for (int i = 0; i < numObjects; i++) {
            int objectX = dis.readInt();
            int objectY = dis.readInt();

            if (trackId == 40 && i == 1) {
                objectY = 0;
            }

            objRotation[i] = (short) dis.readShort();

            code = (short) dis.readShort();
            objType[i] = (byte) tileCodes[code];
            // Level 1 places this object at a fixed position
            if ((MainGame.gameRegistry.getItemCode() == 1) && (objType[i] == 37)) {
                objectX = 629136;
                objectY = 4770948;
            }

            // The containing section picks the part of the spline to project onto; project leaves
            // the lateral offset in vec[0] and the distance along the spline in vec[1].
            byte section = sgame.sectionAt(objectX, objectY);
            DebugLog.log("object: " + i + ", type= " + objType[i] + ", worldXF=" + objectX + ", worldZF = " + objectY + ", section=" + section);

            objSection[i] = section;

            sgame.spline.project(vec, objectX, objectY, section);
            objWorldX[i] = vec[0];
            objDistance[i] = vec[1];
            objSkipped[i] = false;

            DebugLog.log("LoadTrack: object: x=" + objectX / 65536f + ", z=" + objectY / 65536f + ", rotation=" + objRotation[i] + ", section=" + section + ", latPos=" + vec[0] / 65536f + ", distance=" + vec[1] / 65536f);
        }

        // Must run after the spline is built and the file's objects are staged, because generated
        // rows use section start distances and are appended after numObjects.
        placeObjects();

        // The controller gets arrays sized exactly objectCount, so scans of its objType see only
        // real objects, never unused staging slots.
        sgame.objWorldX = new int[objectCount];
        sgame.objDistance = new int[objectCount];
        sgame.objRotation = new short[objectCount];
        sgame.objSection = new short[objectCount];
        sgame.objType = new byte[objectCount];
        sgame.objSkipped = new boolean[objectCount];
        System.arraycopy(objWorldX, 0, sgame.objWorldX, 0, objectCount);
        System.arraycopy(objDistance, 0, sgame.objDistance, 0, objectCount);
        System.arraycopy(objRotation, 0, sgame.objRotation, 0, objectCount);
        System.arraycopy(objSection, 0, sgame.objSection, 0, objectCount);
        System.arraycopy(objType, 0, sgame.objType, 0, objectCount);
        System.arraycopy(objSkipped, 0, sgame.objSkipped, 0, objectCount);


        // By default the race runs from distance 0 to the full spline length. Point-to-point
        // tracks instead use the distances of the first type-36 and type-37 objects and are forced
        // to one lap; if either type is missing, indexOf gives -1 and the array read throws.
        int startLine = 0;
        int finishLine = sgame.spline.getLength();
        if ((sgame.trackFlags & 2) != 0) {
            int idx = ArrayUtils.indexOf(36, sgame.objType);
            DebugLog.log(idx != -1, "no start line in point-to-point track");
            startLine = sgame.objDistance[idx];

            idx = ArrayUtils.indexOf(37, sgame.objType);
            DebugLog.log(idx != -1, "no finish line in point-to-point track");
            finishLine = sgame.objDistance[idx];

            DebugLog.log(sgame.lapCount == 1, "only one lap for point to points!");
            sgame.lapCount = 1;
        }
        sgame.startDistance = startLine;
        sgame.finishDistance = finishLine;

        // In speed mode each type-39 object becomes a camera. cameraIndices lists their object
        // indices in ascending order, with each search starting one past the previous hit.
        // cameraDelays and cameraDurations get the same length, all zero.
        if (sgame.trackType == RaceController.MODE_SPEED) {
            int cameraObjects = ArrayUtils.countOf(39, sgame.objType);
            DebugLog.log(cameraObjects > 0, "argh! No cameras!");
            if (cameraObjects > 0) {
                sgame.cameraIndices = new int[cameraObjects];
                int index = -1;
                for (int i = 0; i < cameraObjects; i++) {
                    index = ArrayUtils.indexOf(39, sgame.objType, index + 1);
                    DebugLog.log(index != -1, "argh! No cameras!");
                    sgame.cameraIndices[i] = index;
                }
                sgame.cameraDelays = new int[cameraObjects];
                sgame.cameraDurations = new int[cameraObjects];
            }
        }

        M3gHelper.applyStateFlags(sgame.trackGroup, 8);
        sgame.checkpointCount = 0;
        // Each object of type 4 or 5 counts as one checkpoint.
        for (int i = 0; i < sgame.objType.length; i++) {
            if (sgame.objType[i] == 4
                    || sgame.objType[i] == 5) {
                sgame.checkpointCount++;
            }
        }
    }

    /**
     * loadStage -1 goes through act()'s default branch to stage 0 on the next frame; dropping the
     * camera, world and animation controller makes stage 1 rebuild them.
     */
    private final void resetState() {
        RaceController sgame = MainGame.gameSettings;
        loadStage = -1;
        targetProgress = 0;
        sgame.camera = null;
        sgame.cameraTarget = null;
        sgame.cameraOffset = null;
        sgame.animationController = null;
        sgame.world = null;
    }

    /**
     * Ends the controller's current state, switches to the Game screen and starts a level: "_tour"
     * when a mission is running on track 0, otherwise "level_" plus the track code, e.g. code 3
     * gives "level_3".
     */
    private void enterGame() {
        MainGame.gameSettings.endState2();
        MainGame.screenManager.setScreen("Game");

        int track = MainGame.gameRegistry.getItemCode();
        boolean splash = MainGame.missionManager.isRunning();
        if (splash && track == 0) {
            MainGame.carGameSession.startLevel("_tour");
        } else {
            MainGame.carGameSession.startLevel("level_" + track);
        }
    }

    /**
     * Sets objectCount. A running mission on track 0, or wanted or destruction mode, keeps only
     * the file's objects; every other case walks sections with a state machine and appends
     * generated objects after the loaded ones, in 16.16 fixed point.
     */
    private void placeObjects() {
        RaceController sgame = MainGame.gameSettings;
        int trackIdx = MainGame.gameRegistry.getItemCode();
        boolean si = MainGame.missionManager.isRunning();

        if (si && trackIdx == 0) {
            objectCount = numObjects;
        } else if (sgame.trackType == RaceController.MODE_WANTED || sgame.trackType == RaceController.MODE_DESTRUCTION) {
            objectCount = numObjects;
        } else {
            // Adds generated obstacle rows on every other section, skipping the first and last sections
            int state = 1;
            int objectIdx = numObjects;
            int stateCounter = 0;
            int distance = 0;
            int lanePos = 0;


            // Sections 0 to 2 and the last three get nothing, and the bound keeps section + 1
            // valid for getSectionStart; with fewer than 7 sections nothing is generated.
            int maxSection = sgame.sectionCount - 4;
            for (int section = 3; section <= maxSection; section++) {
                switch (state) {
                    case 0:
                        state = 1;
                        break;
                    case 1:
                        // A row is 15 type-42 objects in one lane, spaced 49151.25 (about 0.75
                        // units) from the section start; lane X is (lanePos - 2) * 26214, e.g.
                        // lanePos 0 gives -52428, about -0.8 units.
                        lanePos = RandomUtils.nextInt(0, 4);
                        for (int i = 0; i < 15; i++) {
                            objType[objectIdx] = 42;
                            objSection[objectIdx] = (short) section;
                            objWorldX[objectIdx] = (lanePos - 2) * 26214;
                            objDistance[objectIdx] = (int) (sgame.spline.getSectionStart(section) + i * 49151.25f);
                            objSkipped[objectIdx] = false;
                            objectIdx++;
                        }
                        stateCounter++;
                        if (stateCounter == 3) {
                            state = 2;
                        } else if (stateCounter == 6) {
                            state = 3;
                            stateCounter = 0;
                        } else {
                            state = 0;
                        }
                        break;
                    case 2:
                        // A barrier puts type-41 objects in four lanes at one random distance
                        // inside the section; X is -58981 + 39321 * lane, giving -58981, -19660,
                        // 19661 and 58982 (about -0.9, -0.3, 0.3, 0.9 units).
                        distance = RandomUtils.nextInt(sgame.spline.getSectionStart(section), sgame.spline.getSectionStart(section + 1));
                        for (int lane = 0; lane < 4; lane++) {
                            objType[objectIdx] = 41;
                            objSection[objectIdx] = (short) section;
                            objWorldX[objectIdx] = -58981 + 39321 * lane;
                            objDistance[objectIdx] = distance;
                            objSkipped[objectIdx] = false;
                            objectIdx++;
                        }
                        state = 0;
                        break;
                    case 3:
                        // Same four-lane layout as state 2, with type-43 objects.
                        distance = RandomUtils.nextInt(sgame.spline.getSectionStart(section), sgame.spline.getSectionStart(section + 1));
                        for (int lane = 0; lane < 4; lane++) {
                            objType[objectIdx] = 43;
                            objSection[objectIdx] = (short) section;
                            objWorldX[objectIdx] = -58981 + 39321 * lane;
                            objDistance[objectIdx] = distance;
                            objSkipped[objectIdx] = false;
                            objectIdx++;
                        }
                        state = 0;
                        break;
                }
            }
            // objectIdx has moved past every generated object, so it equals the total count.
            objectCount = objectIdx;
        }
    }

    /**
     * Runs once per frame; during a fade it only advances the fade by the frame time in
     * milliseconds and returns, so loading waits until the fade ends.
     */
    @Override
    public void act(float delta) {
        if (ScreenFade.isFading()) {
            ScreenFade.tick((int) (delta * 1000));
            return;
        }
        // Capped at 2.5 s so shownProgress tops out at 100; e.g. after 1.0 s it is 100 * 1.0 / 2.5
        // = 40.
        elapsedTime += delta;
        if (elapsedTime >= 2.5f) {
            elapsedTime = 2.5f;
        }

        shownProgress = (int) (100 * elapsedTime / 2.5f);

        iconImage.setRotation(iconAngle);
        iconAngle -= 10;

        // Shows the lower of the timed and the stage percentage, so the number neither runs ahead
        // of loading nor rises faster than the timer.
        if (shownProgress < targetProgress) {
            progressLabel.setText(String.valueOf(shownProgress) + "%");
        } else {
            progressLabel.setText(String.valueOf(targetProgress) + "%");
        }

        // Demo mode loads nothing and switches to the Lv screen once 2.5 s have passed.
        if (GameConfig.demoMode) {
            if (elapsedTime >= 2.5f) {
                MainGame.screenManager.setScreen("Lv");
                MainGame.timerManager.configure(0);
            }
        } else {
            RaceController sgame = MainGame.gameSettings;
            DebugLog.log("RaceController.loading: updateLoadingState: " + loadStage + ",  " + targetProgress);

            ResourceCache rc = MainGame.inputManager;
            final StageTable achievementData = MainGame.achievementManager;
            System.currentTimeMillis();
            // One stage runs per frame so the screen redraws between heavy steps; each stage
            // records the percentage it reached and moves loadStage on by one.
            switch (loadStage) {
                case 0:
                    MainGame.gameSettings.setLoadPhase(0);
                    targetProgress = 3;
                    loadStage++;
                    break;
                case 1:
                    // Stage 1 builds the camera from 16.16 values 70, 6553 (about 0.1) and 75, and
                    // a new World holding it as the active camera. It also loads the animated
                    // model from scene 0 with its animation controller. Later stages add nodes to
                    // this world, so it must exist first.
                    sgame.camera = new Camera2();
                    M3gHelper.setPerspectiveFixed(sgame.camera, 70 << 16, 6553, 75 << 16);
                    sgame.cameraTarget = new Transform();
                    sgame.cameraOffset = new Transform();
                    sgame.world = new World();
                    sgame.world.addChild((Node2) sgame.camera);
                    sgame.world.setCamera(sgame.camera);
                    sgame.animatedModel = (AnimatedModel) rc.loadScene(0, 0);
                    sgame.animationController = achievementData.iterator();
                    sgame.animationController.setNode(sgame.animatedModel);
                    targetProgress = 10;
                    loadStage++;
                    break;
                case 2:
                    // Stage 2 loads the track for the current record slot; an IOException is
                    // printed and rethrown unchecked, ending this frame's update.
                    try {
                        loadTrack(MainGame.scoreData.getSectionType(MainGame.gameRegistry.getRecordSlot()));
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw new RuntimeException("IOException loading track data.");
                    }
                    targetProgress = 35;
                    loadStage++;
                    break;
                case 3:
                    rc.getNodeAt(1286);
                    targetProgress = 40;
                    loadStage++;
                    break;
                case 4:
                    loadStage++;
                    break;
                case 5:

                    // Without opponents the count is still set to 1.
                    if (sgame.hasOpponents()) {
                        sgame.opponentCount = sgame.getOpponentCount();
                    } else {
                        sgame.opponentCount = 1;
                    }

                    sgame.laneIndex = sgame.getLaneIndex(1);

                    targetProgress = 75;
                    loadStage++;
                    break;
                case 6:
                    // Stage 6 prepares each car part node from the resource cache: it gets the
                    // base frame texture and an animation controller, is hidden and scaled to a
                    // tenth.
                    Node2 chassisNode = rc.getNodeAt(1547);
                    M3gHelper.setNodeAppearance(chassisNode, MainGame.resourceLoader.baseFrame);
                    sgame.chassisAnim = achievementData.iterator();

                    chassisNode.setRenderingEnabled(false);
                    sgame.chassisNode = chassisNode;

                    Node2 left = rc.getNodeAt(1549);
                    M3gHelper.setNodeAppearance(left, MainGame.resourceLoader.baseFrame);
                    sgame.wheelAnimL = achievementData.iterator();
                    sgame.wheelAnimL.setNode(left);
                    left.setRenderingEnabled(false);
                    sgame.wheelNodeL = left;
                    Node2 mirrored = rc.getNodeAt(1550);
                    M3gHelper.setNodeAppearance(mirrored, MainGame.resourceLoader.baseFrame);
                    sgame.wheelAnimR = achievementData.iterator();
                    sgame.wheelAnimR.setNode(mirrored);
                    mirrored.setRenderingEnabled(false);
                    sgame.wheelNodeR = mirrored;
                    left.setScale(0.1f, 0.1f, 0.1f);
                    mirrored.setScale(0.1f, 0.1f, 0.1f);
                    sgame.spoilerNode = rc.getNodeAt(1565);
                    M3gHelper.setNodeAppearance(sgame.spoilerNode, MainGame.resourceLoader.baseFrame);
                    sgame.spoilerAnim = achievementData.iterator();
                    sgame.spoilerAnim.setNode(sgame.spoilerNode);
                    sgame.spoilerNode.setRenderingEnabled(false);
                    sgame.spoilerNode.setScale(0.1f, 0.1f, 0.1f);

                    sgame.bumperNode = rc.getNodeAt(1559);
                    M3gHelper.setNodeAppearance(sgame.bumperNode, MainGame.resourceLoader.baseFrame);
                    sgame.bumperAnim = achievementData.iterator();
                    sgame.bumperAnim.setNode(sgame.bumperNode);
                    sgame.bumperNode.setRenderingEnabled(false);
                    sgame.bumperNode.setScale(0.1f, 0.1f, 0.1f);
                    rc.getNodeAt(1541);

                    sgame.trafficNodes = new Node2[0];
                    sgame.trafficSliders = new Slider[0];

                    sgame.chassisNode.setScale(0.1f, 0.1f, 0.1f);

                    for (int i = 0; i < sgame.trafficNodes.length; i++) {
                        sgame.trafficNodes[i].setScale(0.01f, 0.01f, 0.01f);
                    }
                    targetProgress = 80;
                    loadStage++;
                    break;
                case 7:
                    // Stage 7 builds two groups, each holding a body and a wheel node. The first
                    // group's first coordinate is +param7 of the hero slot and the second's is
                    // -param7, so the two sit mirrored. Both use -param8 as the second coordinate
                    // and param9 as the third.
                    int facing = MainGame.gameRegistry.getHeroSlot();
                    int copOffsetZ = MainGame.profileData.getParam7(facing);
                    int copOffset = -MainGame.profileData.getParam7(facing);
                    int copOffsetX = MainGame.profileData.getParam9(facing);
                    for (int i = 0; i < 2; i++) {
                        int oz = i == 0 ? copOffsetZ : copOffset;
                        Node2 body = rc.getNodeAt(1551);
                        M3gHelper.setNodeAppearance(body, MainGame.resourceLoader.baseFrame);

                        Node2 wheel = rc.getNodeAt(1552);
                        M3gHelper.setNodeAppearance(wheel, MainGame.resourceLoader.baseFrame);

                        sgame.copBodies[i] = body;
                        body.setRenderingEnabled(false);
                        sgame.copWheels[i] = wheel;
                        wheel.setRenderingEnabled(false);
                        sgame.copBodyAnims[i] = achievementData.iterator();
                        sgame.copBodyAnims[i].setNode(body);
                        sgame.copWheelAnims[i] = achievementData.iterator();
                        sgame.copWheelAnims[i].setNode(wheel);

                        M3gHelper.applyStateFlags(body, 8);
                        M3gHelper.applyStateFlags(wheel, 8);

                        body.setScale(0.1f, 0.1f, 0.1f);
                        wheel.setScale(0.1f, 0.1f, 0.1f);

                        int offsetZ = -MainGame.profileData.getParam8(facing);

                        Group ec = new Group();
                        ec.addChild(body);
                        ec.addChild(wheel);
                        M3gHelper.setPositionFixed(ec, oz, offsetZ, copOffsetX);
                        sgame.copGroups[i] = ec;
                    }
                    targetProgress = 85;
                    loadStage++;
                    break;
                case 8:
                    // Stage 8 loads the node and texture selected by the record slot, scales it,
                    // sets state flag 1, adds it to the world and keeps it as centerNode.
                    Node2 center = rc.getNodeAt(MainGame.scoreData.getSectionStart(MainGame.gameRegistry.getRecordSlot()));
                    M3gHelper.setNodeAppearance(center, rc.getTexture(MainGame.scoreData.getSectionEnd(MainGame.gameRegistry.getRecordSlot())));
                    M3gHelper.setScaleFixedUniform((Transformable) center, 45875);
                    center.setScale(0.2f, 0.2f, 0.2f);
                    M3gHelper.applyStateFlags(center, 1);
                    sgame.world.addChild(center);

                    sgame.centerNode = center;

                    targetProgress = 90;
                    loadStage++;
                    break;
                case 9:
                    sgame.loadCarModels();
                    sgame.buildCollisionMesh();
                    targetProgress = 95;
                    loadStage++;
                    break;
                case 10:
                    sgame.registerAchievements();
                    MainGame.timerManager.configure(sgame.getCameraStyle());
                    targetProgress = 98;
                    loadStage++;
                    break;
                case 11:
                    MainGame.timerManager.reset();
                    targetProgress = 99;
                    loadStage++;
                    break;
                // Stage 12 never advances loadStage; each frame it waits for 2.5 s to pass and
                // then enters the game, so loading always lasts at least that long.
                case 12:
                    targetProgress = 100;
                    if (elapsedTime >= 2.5f) {
                        enterGame();
                    }
                    break;
                // The -1 set by resetState lands here and restarts the sequence at stage 0.
                default:
                    loadStage = 0;
                    targetProgress = 0;
                    break;
            }
            System.currentTimeMillis();
        }
    }

    /**
     * Picks a tip and fades it in over 1.5 s. MathUtils.random(100) returns 0 to 100 inclusive, so
     * tip 0 or 1 appears about 40 percent of the time, each about half of those; otherwise one of
     * tips 2 to 14 appears, using Strings ids 155 to 169.
     */
    @Override
    public void open() {
        int index = 0;
        elapsedTime = 0;
        shownProgress = 0;
        int x = MathUtils.random(100);
        if (x < 40) {
            if (MathUtils.random(100) < 50) {
                index = 0;
            } else {
                index = 1;
            }
        } else {
            index = MathUtils.random(100) % 13 + 2;
        }

        tipLabel.setText(Strings.get(155 + index));
        tipLabel.setColor(1, 1, 1, 0);
        tipLabel.clearActions();
        tipLabel.addAction(Actions.alpha(1.0f, 1.5f));

        // The new controller must exist before resetState(), which clears fields on
        // MainGame.gameSettings.
        if (!GameConfig.demoMode) {
            MainGame.gameSettings = new RaceController();
            resetState();
            ScreenFade.startFadeIn();
        }
    }

    @Override
    public void dispose() {

    }

    /**
     * Binds the background, tip and progress labels and icon from the layout by id; centering the
     * icon's origin makes setRotation in act() spin it in place.
     */
    @Override
    public void init(CompositeItem root) {
        ImageItem bg = root.getImageById("_bg");
        bg.setDrawable(new TextureRegionDrawable(MainGame.screenManager.background));
        CompositeItem mainGroup = root.getCompositeById("main");
        tipLabel = mainGroup.getLabelById("lb_tip");
        tipLabel.setText("");

        progressLabel = mainGroup.getLabelById("lb_progress");
        iconImage = mainGroup.getImageById("icon");
        iconImage.setOrigin(Align.center);
    }
}
