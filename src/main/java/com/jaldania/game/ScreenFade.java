/*
 * Static full-screen overlay for fading the 800x480 view; create must run first because every
 * other method uses overlay. The start methods set alpha and direction, and tick moves alpha until
 * it clamps at 255 or 0, then marks the fade finished and hides the overlay. show paints it black
 * at the current alpha.
 */
package com.jaldania.game;

import adapter.Renderer;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jaldania.game.utils.ImageUtils;

public class ScreenFade implements LookupTables {

	public static Image overlay;
	private static boolean fading;
	private static int alpha;
	private static int fadeDirection;
	private static int fadeSpeed;
	private static boolean fadeFinished;

	public static void create() {
		overlay = ImageUtils.createNinePatchImage("white.png", 10, 10, 1, 1, 1, 1);
		overlay.setBounds(0, 0, 800, 480);
		overlay.setVisible(false);
	}

	public static void tick(int dt) {
		if (fading) {
			// Step is direction times speed times dt >> 3. With speed 4 and dt 16 it is 8 per
			// tick, so a fade-in passes 255 on tick 32; any dt below 8 moves nothing.
			alpha += fadeDirection * fadeSpeed * (dt >> 3);
			if (fadeDirection > 0 && alpha >= 255) {
				alpha = 255;
				fading = false;
			} else if (fadeDirection < 0 && alpha <= 0) {
				alpha = 0;
				fading = false;
			}
		}
		// fadeFinished stops this from firing again until a start method clears it. hide then sets
		// alpha back to 0.
		if (!isFinished() && ((fadeDirection > 0 && alpha >= 255) || (fadeDirection < 0 && alpha <= 0)))   {
			fadeFinished = true;
			hide();
		}
	}

	public static void show(Renderer renderer) {
		overlay.setVisible(true);
		overlay.setColor(0, 0, 0, alpha / 255f);
	}

	public static void showColored(Renderer renderer, int colorIndex, int value) { // 0 = black, otherwise white
		alpha = value;
		overlay.setVisible(true);
		if (colorIndex == 0) {
			overlay.setColor(0, 0, 0, alpha / 255f);
		} else {
			overlay.setColor(1, 1, 1, alpha / 255f);
		}
	}

	public static void startFadeOut() {
		alpha = 255;
		fadeDirection = -1;
		fading = true;
		fadeFinished = false;
	}

	public static void setSpeed(int speed) {
		fadeSpeed = speed;
	}

	public static void startFadeIn() {
		alpha = 0;
		fadeDirection = 1;
		fading = true;
		fadeFinished = false;
	}

	public static void hide() {
		alpha = 0;
		fadeDirection = -1;
		fading = false;
		overlay.setVisible(false);
	}

	public static boolean isFinished() {
		return fadeFinished;
	}

	public static boolean isFading() {
		return fading && !isFinished();
	}
}
