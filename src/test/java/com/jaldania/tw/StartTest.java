package com.jaldania.tw;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jaldania.game.MainGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The README's start: the Launcher's services and MainGame on the headless backend reach the title screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private volatile boolean onTitle;

	@Test
	public void theStartReachesTheTitle() throws InterruptedException {
		StartGame.Host host = StartGame.start();
		long end = System.currentTimeMillis() + 30000;
		while (!onTitle && host.isRunning() && System.currentTimeMillis() < end) {
			Gdx.app.postRunnable(() -> onTitle = Gdx.input.getInputProcessor() instanceof Stage
					&& ((Stage) Gdx.input.getInputProcessor()).getRoot().findActor("scr_title") != null);
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		host.exit();
		assertTrue(MainGame.paymentService instanceof TwSdkPlatform);
		assertTrue("the title screen shows", onTitle);
	}
}
