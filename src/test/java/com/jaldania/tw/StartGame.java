package com.jaldania.tw;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGL20;
import com.jaldania.game.MainGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The game's start, as the device would run it, with the SDK's server stand-in on this machine (ServedApplication):
 * the Launcher's own onCreate up to its GL view (no GL device here), then MainGame on libGDX's headless backend with
 * the GL stand-in, while the Android main looper turns so that the SDK's callbacks arrive. Runs until the game exits
 * or for the given seconds: {@code mvn -B test -Dtest=StartGame -Dseconds=60}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApplication.class)
public class StartGame {

	/**
	 * The headless host of the game, reading the app's assets and files and keeping the stage's input processor as the
	 * Android backend does.
	 */
	static class Host extends HeadlessApplication {
		private final Activity launcher;

		Host(Activity launcher) {
			// MainGame is the listener that the headless loop creates and renders.
			super(new MainGame());
			this.launcher = launcher;
		}

		@Override
		protected void mainLoop() {
			// The constructor installed the headless files and input. mainLoop runs on the loop
			// thread before the game's create, so these replace them in time.
			Gdx.files = new DefaultAndroidFiles(launcher.getAssets(), launcher, false);
			// libGDX's MockInput drops the processor and returns null. This one keeps it, so input
			// reaches the stage.
			Gdx.input = new MockInput() {
				private InputProcessor processor;

				@Override
				public void setInputProcessor(InputProcessor processor) {
					this.processor = processor;
				}

				@Override
				public InputProcessor getInputProcessor() {
					return processor;
				}
			};
			super.mainLoop();
		}

		boolean isRunning() {
			// The loop thread ends when the game exits.
			return mainLoopThread.isAlive();
		}
	}

	static Host start() {
		ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class);
		try {
			controller.create();
		} catch (LinkageError noGlDevice) {
			// the Launcher's services are up; its GL view needs a device
		}
		// Set before the Host, whose constructor starts the loop that creates the game.
		Gdx.gl = Gdx.gl20 = MockGL20.create();
		return new Host(controller.get());
	}

	/** Turns the main looper while the game runs, for at most that long. */
	static void runWhile(Host host, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (host.isRunning() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}

	@Test
	public void run() throws InterruptedException {
		Host host = start();
		// The seconds property defaults to 60.
		runWhile(host, Long.getLong("seconds", 60) * 1000);
		host.exit();
	}
}
