/*
 * Starts the Launcher's SDK against the local server that ServedApplication starts, then drives
 * its jobs: redeem codes, cloud storage, settings download with record upload, the update offer,
 * and the ad wall. Callbacks append to answers, and answer() waits for the next entry while
 * turning the main looper, so each step's result is read in the order it was asked.
 */
package com.jaldania.tw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.jaldania.game.MainGame;
import com.qualatec.game.ad.AdSdkManager;
import com.qualatec.game.ad.service.AdService;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.record.PayResultHelper;
import com.qualatec.securitypay.update.UpdateManager;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;
import com.qualatec.twOfflineSdk.callback.TwStorageGetCallBack;
import com.qualatec.twOfflineSdk.callback.TwStorageSetCallBack;
import com.qualatec.twOfflineSdk.tools.FilePath;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The SDK's jobs that need the vendor's server, against its stand-in on this machine, from the game's Launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApplication.class)
public class SdkServerTest {
	private Activity launcher;
	private final List<String> answers = new ArrayList<String>();

	@Before
	public void startTheGamesSdk() {
		ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class);
		try {
			// create throws LinkageError at the GL view, after the Launcher's services are set up.
			controller.create();
		} catch (LinkageError noGlDevice) {
			// the Launcher's services are up; its GL view needs a device
		}
		// controller.get() still returns the Launcher, for the calls below that need an Activity.
		launcher = controller.get();
		MainGame.paymentService.init();
		waitFor(() -> PaySettings.getInstance().isInit());
	}

	/**
	 * Polls every 10 ms, turning the main looper between checks so that posted callbacks run;
	 * fails after 15 s.
	 */
	private static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Waits for the next answer that a callback records. */
	private String answer() {
		// The size is read first, so the entry returned is the one added after this call, at index
		// count.
		int count = answers.size();
		waitFor(() -> answers.size() > count);
		return answers.get(count);
	}

	private final TwRedeemCallback redeemed = new TwRedeemCallback() {
		@Override
		public String onSuccess(String code, String json) {
			answers.add("ok");
			return null;
		}

		@Override
		public String onError(int code, String msg) {
			answers.add(String.valueOf(code));
			return null;
		}
	};

	@Test
	public void aRedeemCodeGivesTheGameItsItemsOnceAndTheServerRefusesTheOthers() {
		MainGame.paymentService.queryProducts("TWGIFT", (success, products) -> {
			assertTrue(success);
			assertArrayEquals(new int[][] {{4, 5000}, {0, 3}}, products);
			answers.add("granted");
		});
		assertEquals("granted", answer());

		// A redeem of TWGIFT after the query is refused with 10054; NOSUCHCODE, TWSOON and TWOLD
		// get 10051, 10053 and 10055.
		TwOfflineSDK.redeemCode("TWGIFT", redeemed);
		assertEquals("10054", answer());
		TwOfflineSDK.redeemCode("NOSUCHCODE", redeemed);
		assertEquals("10051", answer());
		TwOfflineSDK.redeemCode("TWSOON", redeemed);
		assertEquals("10053", answer());
		TwOfflineSDK.redeemCode("TWOLD", redeemed);
		assertEquals("10055", answer());
	}

	@Test
	public void cloudStorageKeepsAValueAndReportsAConflictingOne() {
		TwStorageSetCallBack set = new TwStorageSetCallBack() {
			@Override
			public String onSuccess(String key) {
				answers.add("stored");
				return null;
			}

			@Override
			public String onConflict(String key, String localValue, String remoteValue) {
				answers.add("conflict " + localValue + " " + remoteValue);
				return null;
			}

			@Override
			public String onError(String key, int errorCode) {
				answers.add("error " + errorCode);
				return null;
			}
		};
		TwStorageGetCallBack get = new TwStorageGetCallBack() {
			@Override
			public String onSuccess(String key, String value) {
				answers.add(value);
				return null;
			}

			@Override
			public String onError(String key, int errorCode) {
				answers.add(key + " " + errorCode);
				return null;
			}
		};

		TwOfflineSDK.set("progress", "level 3", set);
		assertEquals("stored", answer());
		TwOfflineSDK.get("progress", get);
		assertEquals("level 3", answer());
		// A second set of the key with another value reports local "level 4" against remote "level
		// 3" instead of storing it.
		TwOfflineSDK.set("progress", "level 4", set);
		assertEquals("conflict level 4 level 3", answer());
		// A missing key is answered through onError, whose key and code make up the expected
		// string.
		TwOfflineSDK.get("nothing", get);
		assertEquals("not found 1001", answer());
	}

	@Test
	public void theServersSettingsAreTakenAndAPaysRecordIsUploaded() {
		// This file appears under FilePath.TWPAY_Path once the server's settings have been fetched
		// after init.
		File settings = new File(FilePath.TWPAY_Path + "204/1/1001/1.data");
		waitFor(settings::exists);

		MainGame.paymentService.requestPay(3, "", (item, paid) -> answers.add(paid ? "paid" : "unpaid"));
		assertEquals("unpaid", answer());
		String[] tables = {"PayRecord", "InitRecord"};
		// Both record tables must become empty, meaning the pay's record was uploaded and then
		// removed.
		waitFor(() -> PayResultHelper.getAllRecords(launcher, tables).isEmpty());
	}

	/** Checks for an update and waits for the offer that the server's newer version brings. */
	private AlertDialog updateOffer() {
		UpdateManager.getUpdateManager().checkAppUpdate(launcher,
				(forced, code, current, latest, msg) -> answers.add(code + " " + latest), 3);
		// Waits for a showing AlertDialog, whose message must be the server's "Version 2.0".
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Version 2.0", shadowOf(offer).getMessage().toString());
		return offer;
	}

	@Test
	public void theUpdateCheckOffersTheServersNewerVersion() {
		updateOffer().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Declining answers with code 4 and latest version 2; accepting, in the next test, answers
		// with code 7.
		assertEquals("4 2", answer());
	}

	@Test
	public void anAcceptedUpdateDownloadsTheServersFileAndInstallsIt() throws Exception {
		updateOffer().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("7 2", answer());
		// The install intent opens the downloaded file, whose content is the path the server
		// served.
		Intent install = shadowOf(launcher).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("/files/204-2.apk", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));
	}

	@Test
	public void theAdWallRegistersTheTerminalAndStoresTheServersAds() {
		AdSdkManager ads = AdSdkManager.getInstance(launcher);
		// getTid becomes non-null once the terminal is registered with the server.
		waitFor(() -> ads.getTid() != null);

		ads.showAdWall(launcher);
		// Two screen ads from the server must be stored before the wall dialog is checked.
		waitFor(() -> AdService.getInstance(launcher).loadScreenAdInfo().size() == 2);
		Dialog wall = ShadowDialog.getLatestDialog();
		assertNotNull(wall);
		assertTrue(wall.isShowing());
	}
}
