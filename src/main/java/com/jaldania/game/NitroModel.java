/*
 * Builds and animates a textured 3D model out of scene nodes held by MainGame.inputManager.
 * buildMeshes loads up to four textures per patch, as listed by profileData, and binds them to
 * each patch's nodes and to shared head and eye nodes. It then asks CarRig for one bone array per
 * patch, and selectPose makes one of them current. reset creates the cameras, transforms and
 * six-value twist buffers, so it must run before update. Each update either blends two twist
 * arrays over 400 time units or slowly turns the rest row of twistTable, then writes the result
 * into leftPose as a look-at.
 */
package com.jaldania.game;

import com.jaldania.game.manager.ResourceCache;
import com.jaldania.game.utils.DebugLog;
import com.jaldania.game.utils.FixedMath;

public class NitroModel implements LookupTables {

	/**
	 * Shared by every instance; rotate writes its two outputs here, and they are read straight
	 * after the call.
	 */
	private static final int[] scratchInts = new int[2];
	/**
	 * Rows of six fixed-point values, read as two triples; row 5 is the rest pose used by
	 * resetTwist and by the idle turn in update.
	 */
	private static final int[][] twistTable = new int[][]{
			{-10092, 16384, 50462, 0, 0, 0},
			{-62259, 6553, 0, 0, 4587, 0},
			{-30015, 7864, 22937, 16384, -3932, 6553},
			{-23592, 7864, -32768, -6553, 4587, -24248},
			{-32768, 7864, -39321, 6553, 0, 0},
			{-47185, 16384, 73400, -13107, 6553, 0},
			{32768, 16384, 0, 65536, 16384, 0},
			{-22937, 6553, 39321, -6553, 3276, 0}
	};
	private int[] startTwist;
	private boolean animating;
	private int elapsedTime;
	public org.ixberix.m3g.Texture3D[][] patchFrames;
	public org.ixberix.m3g.Texture3D baseFrame;
	public org.ixberix.m3g.Node2 topHead;
	public org.ixberix.m3g.Node2 bottomHead;
	public org.ixberix.m3g.Node2 leftHead;
	public org.ixberix.m3g.Node2 rightHead;
	public org.ixberix.m3g.Node2 centerHead;
	public org.ixberix.m3g.Node2 nitroHead;
	public org.ixberix.m3g.Node2 frontEye;
	public org.ixberix.m3g.Node2 backEye;
	public org.ixberix.m3g.Camera2 leftBone;
	public org.ixberix.m3g.Camera2 rightBone;
	public org.ixberix.m3g.Transform leftPose;
	public org.ixberix.m3g.Transform rightPose;
	public org.ixberix.m3g.Node2[] currentBones;
	public org.ixberix.m3g.Node2 rootBone;
	public org.ixberix.m3g.Node2[][] patchBones;
	public boolean[] patchFlags;
	public org.ixberix.m3g.Node2[][] poseBones;
	private int phase;
	private int ticks;
	private int[] twist;
	private int[] prevTwist;
	private int[] targetTwist;
	private boolean ready = false;

	/**
	 * Fetches four consecutive nodes starting at the patch's getStat4 id and binds textures 0 to 3
	 * to them. It needs centerHead, frontEye and backEye already set, and patchBones, patchFlags
	 * and poseBones sized for this index.
	 */
	private final void buildPatch(int index, org.ixberix.m3g.Texture3D[] textures) {
		int nodeId = MainGame.profileData.getStat4(index);
		org.ixberix.m3g.Node2 node0 = MainGame.inputManager.getNodeAt(nodeId);
		M3gHelper.setNodeAppearance(node0, textures[0]);
		// OR gives id+1 to id+3 only when the two low bits of nodeId are zero; for example 8 gives
		// 8, 9, 10 and 11.
		org.ixberix.m3g.Node2 node1 = MainGame.inputManager.getNodeAt(nodeId | 1);
		M3gHelper.setNodeAppearance(node1, textures[1]);
		org.ixberix.m3g.Node2 node2 = MainGame.inputManager.getNodeAt(nodeId | 2);
		M3gHelper.setNodeAppearance(node2, textures[2]);
		org.ixberix.m3g.Node2 node3 = MainGame.inputManager.getNodeAt(nodeId | 3);
		M3gHelper.setNodeAppearance(node3, textures[3]);
		patchBones[index][0] = node0;
		patchBones[index][1] = node1;
		patchBones[index][2] = node2;
		patchBones[index][3] = node3;
		patchFlags[index] = false;
		// selectPose later reads the bone array stored here.
		poseBones[index] = CarRig.buildCar(index, node0, node3, node1, node2, null, null, null, centerHead, frontEye, backEye, false);
	}

	/**
	 * Ends any blend and puts the rest row into twist; twist must already hold six ints.
	 */
	private void resetTwist() {
		this.animating = false;
		System.arraycopy(twistTable[5], 0, twist, 0, twist.length);
	}

	/**
	 * Works in two passes over the profileData count. The first loads textures, the second binds
	 * them to nodes through buildPatch.
	 */
	public final void buildMeshes() {
		ResourceCache cache = MainGame.inputManager;
		RaceController settings = MainGame.gameSettings;
		int count = MainGame.profileData.getCount();
		int detailedCount = MainGame.profileData.countFlagged();
		patchFrames = new org.ixberix.m3g.Texture3D[count][4];
		org.ixberix.m3g.Texture3D baseTex = MainGame.inputManager.getTexture(9);
		int index = 0;
		baseFrame = baseTex;

		while (true) {
			if (index >= count) {
				centerHead = cache.getNodeAt(1548);
				M3gHelper.setNodeAppearance(centerHead, baseTex);
				org.ixberix.m3g.Node2 nitroMesh = cache.getNodeAt(1546);
				DebugLog.log(nitroMesh != null, "Nitro mesh was null");
				M3gHelper.setNodeAppearance(nitroMesh, baseTex);
				nitroHead = nitroMesh;
				frontEye = cache.getNodeAt(1565);
				M3gHelper.setNodeAppearance(frontEye, baseTex);
				frontEye.setScale(0.1F, 0.1F, 0.1F);
				backEye = cache.getNodeAt(1564);
				M3gHelper.setNodeAppearance(backEye, baseTex);
				backEye.setScale(0.1F, 0.1F, 0.1F);
				topHead = cache.getNodeAt(1538);
				M3gHelper.setNodeAppearance(topHead, baseTex);
				bottomHead = cache.getNodeAt(1539);
				M3gHelper.setNodeAppearance(bottomHead, baseTex);
				leftHead = cache.getNodeAt(1536);
				M3gHelper.setNodeAppearance(leftHead, baseTex);
				rightHead = cache.getNodeAt(1540);
				M3gHelper.setNodeAppearance(rightHead, baseTex);
				// The shared nodes are set up before the second pass because buildPatch hands
				// centerHead, frontEye and backEye to CarRig.
				index = 0;

				while (true) {
					if (index >= count) {
						return;
					}

					org.ixberix.m3g.Texture3D[] textures = patchFrames[index];
					if (textures != null) {
						buildPatch(index, textures);
					}

					++index;
				}
			}

			int textureId = MainGame.profileData.getStat6(index);
			// The array is new, so this is null for every index and each patch gets its textures
			// loaded.
			if (patchFrames[index][0] == null) {
				patchFrames[index][0] = MainGame.inputManager.getTexture(textureId);
				// Only the first countFlagged patches get slots 1 and 2; for later ones those
				// slots stay null and are still passed to buildPatch.
				if (index < detailedCount) {
					patchFrames[index][1] = MainGame.inputManager.getTexture(textureId + 1);
					patchFrames[index][2] = MainGame.inputManager.getTexture(124);
					patchFrames[index][3] = MainGame.inputManager.getTexture(textureId + 2);
				} else {
					// patches without their own detail textures reuse the first one
					patchFrames[index][3] = patchFrames[index][0];
				}
			}

			++index;
		}
	}

	/**
	 * Recomputes twist each call from either the blend or the idle turn, then writes it into
	 * leftPose.
	 */
	public void update(int deltaTime) {
		int[] base;
		if (animating) {
			elapsedTime += deltaTime;
			// t is the weight on startTwist and 65536 - t the weight on targetTwist, so the two
			// weights always add up to 65536.
			int t = FixedMath.smoothstep(0, 400, elapsedTime);
			int inverseT = 65536 - t;
			int k = 0;
			for (int len = twist.length; k < len; ++k) {
				twist[k] = FixedMath.mul(startTwist[k], t) + FixedMath.mul(targetTwist[k], inverseT);
			}
			// Once 400 units have passed, later calls fall through to the idle turn.
			if (elapsedTime >= 400) {
				animating = false;
			}
		} else {
			// The angle advance scales with deltaTime and is wrapped so that phase stays in range.
			phase = FixedMath.wrapAngle(phase + FixedMath.mul(19660, deltaTime << 6));
			base = twistTable[5];
			int[] tmp = scratchInts;
			// Turns the first and third values of each triple by phase; the middle value is copied
			// unchanged.
			FixedMath.rotate(base[0], base[2], tmp, phase);
			twist[0] = tmp[0];
			twist[1] = base[1];
			twist[2] = tmp[1];
			FixedMath.rotate(base[3], base[5], tmp, phase);
			twist[3] = tmp[0];
			twist[4] = base[4];
			twist[5] = tmp[1];
		}
		// Each value is shifted left by three before the look-at is set.
		M3gHelper.setLookAtFixed(leftPose, twist[0] << 3, twist[1] << 3, twist[2] << 3, twist[3] << 3, twist[4] << 3, twist[5] << 3);
	}

	/**
	 * Places both cameras at the same fixed position and allocates fresh buffers, which discards
	 * any running blend.
	 */
	public void reset() {
		leftBone = new org.ixberix.m3g.Camera2();
		M3gHelper.setPositionFixed(leftBone, 2293760, 6553, 4915200);
		rightBone = new org.ixberix.m3g.Camera2();
		M3gHelper.setPositionFixed(rightBone, 2293760, 6553, 4915200);
		phase = 0;
		leftPose = new org.ixberix.m3g.Transform();
		rightPose = new org.ixberix.m3g.Transform();
		ticks = 0;
		twist = new int[6];
		prevTwist = new int[6];
		// twist is allocated just above because resetTwist copies into it.
		resetTwist();
		targetTwist = new int[6];
		startTwist = new int[6];
		elapsedTime = 0;
	}

	/**
	 * poseBones[index] must already have been filled by buildMeshes.
	 */
	public void selectPose(int index) {
		currentBones = poseBones[index];
		currentBones[1].setScale(1.0F, 1.0F, 1.0F);
	}

	public final void loadTextures() {
		MainGame.timerManager.load(0);
		MainGame.timerManager.load(6);
		MainGame.timerManager.load(7);
		MainGame.timerManager.load(14);
		MainGame.timerManager.load(15);
		MainGame.timerManager.load(16);
		MainGame.timerManager.load(17);
		MainGame.timerManager.load(19);
		MainGame.timerManager.load(20);
		MainGame.timerManager.load(21);
		MainGame.timerManager.load(33);
		MainGame.timerManager.load(34);
		MainGame.timerManager.load(40);
		MainGame.timerManager.load(41);
	}
}
