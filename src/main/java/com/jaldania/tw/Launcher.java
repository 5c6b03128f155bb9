/*
 * Game activity that wires the channel's services into MainGame and mirrors each Android lifecycle
 * event into TwOfflineSDK. Most hooks call the SDK before the superclass, while onPause and
 * onResume call it after super. onActivityResult and onNewIntent likewise pass their data to the
 * SDK first.
 */
package com.jaldania.tw;

import android.content.Intent;
import android.os.Bundle;

import com.jaldania.cargame.android.AndroidLauncher;
import com.jaldania.game.MainGame;
import com.qualatec.twOfflineSdk.TwOfflineSDK;

import www.game.ColoredToast;

public class Launcher extends AndroidLauncher {

	@Override
	public void initServices() {
		System.out.println("tw init");
		// Both services are stored in static MainGame fields, so the game reaches analytics and
		// payments through them rather than through this activity.
		MainGame.carGameSession = new AnalyticsBridge(this);
		MainGame.paymentService = new TwSdkPlatform(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		TwOfflineSDK.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ColoredToast.game(this);
		TwOfflineSDK.onCreate(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		TwOfflineSDK.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		TwOfflineSDK.onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		TwOfflineSDK.onPause(this);

	}

	@Override
	public void onRestart() {
		TwOfflineSDK.onRestart(this);
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		TwOfflineSDK.onResume(this);
	}

	@Override
	public void onStart() {
		TwOfflineSDK.onStart(this);
		super.onStart();
	}

	@Override
	public void onStop() {
		TwOfflineSDK.onStop(this);
		super.onStop();
	}

}
