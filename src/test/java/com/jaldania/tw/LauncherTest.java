/*
 * Creates the Launcher under Robolectric to check that it installs the SDK-backed payment and
 * session services, that init completes, and that a purchase request returns the item with paid
 * false.
 */
package com.jaldania.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jaldania.game.MainGame;
import com.jaldania.game.pay.BuyResultListener;
import com.qualatec.securitypay.PaySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The launcher joins the game to the TW SDK: the game's init and purchases go through the SDK and come back. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void theGamesPurchaseGoesThroughTheSdkAndComesBackUnpaid() {
		ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class);
		// onCreate sets up the services before the GL view throws LinkageError, so the checks
		// below still see them.
		try {
			controller.create();
			fail("the game's GL view needs a device");
		} catch (LinkageError noDevice) {
			// everything before the GL view has run
		}
		assertTrue(MainGame.paymentService instanceof TwSdkPlatform);
		assertTrue(MainGame.carGameSession instanceof AnalyticsBridge);

		MainGame.paymentService.init();
		// Running the main looper delivers the SDK's posted callbacks before the assertions read
		// their results.
		ShadowLooper.idleMainLooper();
		assertTrue(PaySettings.getInstance().isInit());

		final int[] result = {-1, -1};
		MainGame.paymentService.requestPay(3, "", new BuyResultListener() {
			@Override
			public void onBuyResult(int item, boolean paid) {
				result[0] = item;
				result[1] = paid ? 1 : 0;
			}
		});
		ShadowLooper.idleMainLooper();
		assertEquals(3, result[0]);
		assertEquals(0, result[1]);
	}
}
