/*
 * Checks what TwOfflineSDK.pay reports for goods id 40020601 when called from the demo activity.
 * Each test builds MainActivity, clicks init (and also login, in the first test) and drains the
 * main looper. It then pays and parses the callback's JSON into the result field. Both tests
 * expect code 1000 and differ only in the message.
 */
package com.qualatec.securitypay.zhuoyi;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.cydevan.angrybirdstransformers.nearme.R;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.test.MainActivity;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The shipped twpay.xml sells the game's goods through Zhuoyi; its SDK pays nothing here, so the order fails. */
@RunWith(RobolectricTestRunner.class)
public class ZhuoYiPayTest {

	/**
	 * Written by the pay callback. JUnit makes a fresh test instance per method, so this starts
	 * null, and a callback that never fired surfaces as a NullPointerException at the asserts.
	 */
	private PayResultBean result;

	@Test
	public void payGoesThroughTheChannelAndComesBackUnpaid() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		((Button) activity.findViewById(R.id.initBtn)).performClick();
		((Button) activity.findViewById(R.id.login)).performClick();
		ShadowLooper.idleMainLooper();

		TwOfflineSDK.pay("40020601", "order-1", activity, new TwOfflineCallback() {
			@Override
			public void onResponse(int type, String json) {
				result = (PayResultBean) Tools.ToObject(json, PayResultBean.class);
			}
		});
		// Runs whatever the pay queued on the main looper, so the callback has fired before result
		// is read.
		ShadowLooper.idleMainLooper();

		assertEquals(1000, result.code);
		assertEquals("Payment failed", result.msg);
	}

	@Test
	public void payBeforeLoginIsRefused() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		((Button) activity.findViewById(R.id.initBtn)).performClick();
		ShadowLooper.idleMainLooper();
		PaySettings.getInstance().setLogin(false); // the SDK's state outlives one test

		TwOfflineSDK.pay("40020601", "order-2", activity, new TwOfflineCallback() {
			@Override
			public void onResponse(int type, String json) {
				result = (PayResultBean) Tools.ToObject(json, PayResultBean.class);
			}
		});

		// No looper idle comes before this, so the refusal must be delivered synchronously inside
		// pay; otherwise result would still be null here.
		assertEquals(1000, result.code);
		assertEquals("not logined", result.msg);
	}
}
