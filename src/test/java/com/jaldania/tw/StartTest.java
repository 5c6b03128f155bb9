package com.jaldania.tw;

import static org.junit.Assert.assertTrue;

import com.jaldania.game.MainGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start: the Launcher's services and MainGame on the headless backend reach the title screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void theStartReachesTheTitle() throws Exception {
		Player player = new Player();
		// The Launcher's services give MainGame a TwSdkPlatform as its payment service.
		assertTrue(MainGame.paymentService instanceof TwSdkPlatform);
		assertTrue(player.onGame(() -> Player.shows("scr_title")));
		player.quit();
	}
}
