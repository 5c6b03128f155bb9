/*
 * Checks the demo activity's init and pay buttons against the settings read at start-up, and
 * checks that TwOfflineSDK.init refuses an id other than the configured one. The button tests
 * click through MainActivity and idle the main looper after each click. That way, queued work and
 * toasts have finished before the latest toast text and the PaySettings flags are read.
 */
package com.qualatec.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.cydevan.angrybirdstransformers.nearme.R;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The application reads the shipped settings at start; the SDK's init then answers 4000 for the game's id. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void initWithTheShippedSettingsSucceeds() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("204", PaySettings.getInstance().getTwPayConfig().getApplicationId());

		((Button) activity.findViewById(R.id.initBtn)).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals("Init game successful", ShadowToast.getTextOfLatestToast());
		assertTrue(PaySettings.getInstance().isInit());
	}

	@Test
	public void theDemosGoodsArePaidThroughTheChannelAndComeBackUnpaid() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		((Button) activity.findViewById(R.id.initBtn)).performClick();
		ShadowLooper.idleMainLooper();
		((Button) activity.findViewById(R.id.login)).performClick();
		ShadowLooper.idleMainLooper();

		((Button) activity.findViewById(R.id.btnPay)).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals("failed error msg is Payment failed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void initForAnotherGameIsRefused() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A one-element array lets the anonymous callback store the code, since a captured local
		// must be effectively final.
		final int[] code = new int[1];

		// 205 differs from the application id 204 asserted in the first test, so init answers 4001
		// and leaves isInit false.
		TwOfflineSDK.init(activity, "205", new TwOfflineCallback() {
			@Override
			public void onResponse(int type, String json) {
				code[0] = ((InitResultBean) Tools.ToObject(json, InitResultBean.class)).code;
			}
		});

		// Read without idling the looper, so this relies on init delivering its refusal
		// synchronously.
		assertEquals(4001, code[0]);
		assertFalse(PaySettings.getInstance().isInit());
	}
}
