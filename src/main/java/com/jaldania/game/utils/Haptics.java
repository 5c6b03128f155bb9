/*
 * Vibrates the device for the given duration, but only while MainGame's registry reports the extra
 * option as on.
 */
package com.jaldania.game.utils;

import com.badlogic.gdx.Gdx;
import com.jaldania.game.MainGame;

public class Haptics {
	public static void vibrate(int duration) {
		if (MainGame.gameRegistry.isExtraOptionOn()) {
			Gdx.input.vibrate(duration);
		}
	}
}
