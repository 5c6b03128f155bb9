package com.jaldania.game.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.IntMap;
import com.jaldania.game.LookupTables;

/**
 * The game's sound player: one-shot effects and looping music over the sound files that AssetPaths names. Sound ids
 * 0 to 13 are assetPaths[41 + id], ids from 14 on are assetPaths[111 + id] (15 is open.mp3, 26 to 29 the countdown).
 */
public class TimerManager implements LookupTables {

	/** The same effect started again within this many milliseconds is not stacked on itself. */
	static final int REPEAT_GAP = 80;
	static final int MENU_MUSIC = 8;
	// the callers play 6 (toggles) and 7 (buttons) as effects; no caller plays 9 as one
	static final int RACE_MUSIC = 9;

	private final IntMap<Sound> sounds = new IntMap<Sound>();
	private final IntIntMap lastPlayed = new IntIntMap();
	private Music music;
	private int musicId = -1;
	private boolean enabled = true;
	private int clock;

	static String fileOf(int id) {
		return assetPaths[id < 14 ? 41 + id : 111 + id];
	}

	public void update(int ms) {
		clock += ms;
	}

	public void load(int id) {
		String file = fileOf(id);
		if (!sounds.containsKey(id) && file.length() > 0) {
			sounds.put(id, Gdx.audio.newSound(Gdx.files.internal(file)));
		}
	}

	public void play(int id) {
		if (!enabled || clock - lastPlayed.get(id, Integer.MIN_VALUE / 2) < REPEAT_GAP) {
			return;
		}
		load(id);
		Sound sound = sounds.get(id);
		if (sound != null) {
			sound.play();
			lastPlayed.put(id, clock);
		}
	}

	public void playSound(int id) {
		play(id);
	}

	public void playEffect(int id) {
		play(id);
	}

	public void trigger(int id) {
		play(id);
	}

	/** Plays an effect: its callers start the loading's end (0) and the buy sound (19), which NitroModel preloads as effects. */
	public void start(int id) {
		play(id);
	}

	/** Starts {@code id} as the looping music, in place of the music that plays now. */
	private void startMusic(int id) {
		stopMusic();
		musicId = id;
		if (enabled && fileOf(id).length() > 0) {
			music = Gdx.audio.newMusic(Gdx.files.internal(fileOf(id)));
			music.setLooping(true);
			music.play();
		}
	}

	/** The music of a camera style: the menus' for style 0, the race's for the others. */
	public void configure(int cameraStyle) {
		startMusic(cameraStyle == 0 ? MENU_MUSIC : RACE_MUSIC);
	}

	/** Stops the effects that still sound; the music goes on. */
	public void reset() {
		for (Sound sound : sounds.values()) {
			sound.stop();
		}
		lastPlayed.clear();
	}

	public void stopAll() {
		reset();
		stopMusic();
		musicId = -1;
	}

	public void setEnabled(boolean on) {
		enabled = on;
		if (!on) {
			reset();
			stopMusic();
		} else if (musicId >= 0 && music == null) {
			startMusic(musicId);
		}
	}

	private void stopMusic() {
		if (music != null) {
			music.stop();
			music.dispose();
			music = null;
		}
	}
}
