package com.jaldania.tw;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.robolectric.shadows.ShadowLooper;

/** Plays the started game as a user would: taps items by their ids and waits for what the game shows. */
final class Player {
	/**
	 * Starts the game when a Player is made; the constructor waits for the title screen.
	 */
	final StartGame.Host host = StartGame.start();

	Player() throws Exception {
		waitUntil(() -> shows("scr_title"));
	}

	/** Runs on the game's thread, turning the main looper until it is done. */
	@SuppressWarnings("unchecked")
	<T> T onGame(Callable<T> call) throws Exception {
		// Holds {value, thrown}; it stays null until the call has run.
		AtomicReference<Object[]> result = new AtomicReference<>();
		Gdx.app.postRunnable(() -> {
			try {
				result.set(new Object[] {call.call(), null});
			} catch (Throwable t) {
				result.set(new Object[] {null, t});
			}
		});
		// Keeps turning the main looper, since the game may post work there; fails if the game
		// stops.
		while (result.get() == null) {
			assertTrue("the game runs", host.isRunning());
			ShadowLooper.idleMainLooper();
			Thread.sleep(5);
		}
		if (result.get()[1] != null) {
			// A throw on the game thread fails the test here with that throw as its cause.
			throw new AssertionError(result.get()[1]);
		}
		return (T) result.get()[0];
	}

	void waitUntil(Callable<Boolean> condition) throws Exception {
		// Gives up after 30 s; the condition runs on the game thread about every 20 ms.
		long end = System.currentTimeMillis() + 30000;
		while (!onGame(condition)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** The item at that path of ids, from the stage down; null when it isn't on the stage. */
	static Actor find(String... ids) {
		// The input processor must be the Stage, or the cast throws.
		Actor actor = ((Stage) Gdx.input.getInputProcessor()).getRoot();
		for (String id : ids) {
			// findActor searches all descendants, so ids need not be direct children; each one
			// except the last must be a Group.
			actor = actor == null ? null : ((Group) actor).findActor(id);
		}
		return actor;
	}

	static boolean shows(String... ids) {
		return find(ids) != null;
	}

	void tap(String... ids) throws Exception {
		onGame(() -> {
			// An id that is not found leaves item null; the throw comes back through onGame as an
			// AssertionError.
			Actor item = find(ids);
			// Down then up, the pair a ClickListener counts as a click.
			for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
				InputEvent event = new InputEvent();
				event.setStage(item.getStage());
				event.setType(type);
				item.fire(event);
			}
			return null;
		});
	}

	void quit() {
		host.exit();
	}
}
