/*
 * Global sound, music and vibration switches, filled once from MainGame.paymentService when the
 * class is first used and mirrored into the saved copies.
 */
package com.jaldania.game;

public class GameFlags {

	public static boolean savedSoundOn;
	public static boolean savedMusicOn;
	public static boolean savedVibrationOn;
	public static boolean musicOn = false;
	public static boolean soundOn = false;
	
	static {
		savedSoundOn = soundOn;
		savedMusicOn = musicOn;
		// Vibration takes the sound setting; no vibration value is read.
		savedVibrationOn = soundOn;
		soundOn = MainGame.paymentService.isSoundOn();
		musicOn = MainGame.paymentService.isMusicOn();
		savedSoundOn = soundOn;
		savedMusicOn = musicOn;
		savedVibrationOn = soundOn;
	}
}
