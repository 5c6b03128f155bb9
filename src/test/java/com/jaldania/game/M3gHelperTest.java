/*
 * Projects fixed-point points to screen pixels with M3gHelper, and checks that a Group applies its
 * scale before its rotation.
 */
package com.jaldania.game;

import static org.junit.Assert.assertArrayEquals;

import com.badlogic.gdx.math.Vector3;

import org.ixberix.m3g.Group;
import org.ixberix.m3g.Transform;
import org.junit.Test;

/** The race HUD places its markers where M3gHelper projects the cars. */
public class M3gHelperTest {

	@Test
	public void projectsPointsInFrontOfTheCameraAndDropsThoseBehind() {
		Transform projection = new Transform();
		projection.getMatrix().setToProjection(0.1f, 75f, 70f, 800f / 480f);
		int[] screen = new int[2];

		// The shift by 16 gives whole units in 16.16 fixed point, so this point lies straight
		// ahead on negative z and lands at the centre of the 800 by 480 screen.
		M3gHelper.projectToScreen(screen, new int[] {0, 0, -10 << 16}, 800, 480, projection);
		assertArrayEquals(new int[] {400, 240}, screen);

		// A point behind the camera, on positive z, comes back as Integer.MAX_VALUE in both
		// coordinates.
		M3gHelper.projectToScreen(screen, new int[] {0, 0, 10 << 16}, 800, 480, projection);
		assertArrayEquals(new int[] {Integer.MAX_VALUE, Integer.MAX_VALUE}, screen);

		Transform shifted = new Transform();
		M3gHelper.setTranslationFixed(shifted, 1 << 16, 0, 0);
		M3gHelper.projectToScreen(screen, new int[] {0, 0, 0}, 800, 480, shifted);
		// The expected x is 400 + 426 = 826, past the right edge, so off-screen results are not
		// clamped.
		assertArrayEquals(new int[] {400 + (int) (0.8f * 800 / 1.5f), 240}, screen);
	}

	@Test
	public void aNodeIsScaledAlongItsOwnAxesAndThenTurned() {
		Group node = new Group();
		node.setScale(2f, 1f, 1f);
		node.setOrientation(90f, 0f, 1f, 0f);
		node.updateTransform();

		// Scaling first stretches (1,0,0) to (2,0,0), and the 90 degree turn about y carries that
		// to (0,0,-2); turning first would leave a length of 1.
		Vector3 point = new Vector3(1f, 0f, 0f).mul(node.composedTransform);
		assertArrayEquals(new float[] {0f, 0f, -2f}, new float[] {point.x, point.y, point.z}, 1e-5f);
	}
}
