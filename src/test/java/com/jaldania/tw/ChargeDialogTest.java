/*
 * Walks from the title to the garage, opens the coin shop through the top bar's charge button, and
 * buys a pack in the fourth tab. It checks that the first tab is the one visible and that the
 * unpaid answer leaves the diamond count unchanged.
 */
package com.jaldania.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaldania.game.MainGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The coin shop from the top bar: its first tab, and a pack paid through the SDK, whose billing answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ChargeDialogTest {

	@Test
	public void theChargeButtonOpensTheFirstTabAndAPackComesBackUnpaid() throws Exception {
		Player player = new Player();
		player.tap("scr_title", "_bg");
		player.waitUntil(() -> Player.shows("scr_garage"));
		player.tap("scr_garage", "itm_topbar", "btn_charge");
		player.waitUntil(() -> Player.shows("dlg_charge"));
		assertTrue(player.onGame(() -> Player.find("dlg_charge", "content0").isVisible()));
		assertFalse(player.onGame(() -> Player.find("dlg_charge", "content3").isVisible()));

		int coins = player.onGame(() -> MainGame.gameRegistry.getDiamonds());
		// The buy must show dlg_charging at once; after it closes, the diamonds must still equal
		// coins and the shop must still be open.
		player.tap("dlg_charge", "content3", "itm_charge", "btn_buy");
		assertTrue("waits for the payment", player.onGame(() -> Player.shows("dlg_charging")));
		player.waitUntil(() -> !Player.shows("dlg_charging"));
		assertEquals(coins, (int) player.onGame(() -> MainGame.gameRegistry.getDiamonds()));
		assertTrue(player.onGame(() -> Player.shows("dlg_charge")));
		player.quit();
	}
}
