/*
 * An Android activity on the libGDX backend that starts MainGame with the accelerometer on and
 * passes activity lifecycle events to service objects held in MainGame's static fields. onCreate
 * installs those services before it hands the game to the backend. The later callbacks use
 * paymentService without a null check, so they rely on onCreate having filled it. The session and
 * the two channels are checked for null before each use.
 */
package com.jaldania.cargame.android;

import android.content.res.Configuration;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.jaldania.game.MainGame;

public class AndroidLauncher extends AndroidApplication {

	/**
	 * Replaces whatever the two static fields held, so a recreated activity gets new service
	 * objects.
	 */
	public void initServices() {
		MainGame.paymentService = new AndroidServices();
		MainGame.carGameSession = new NullPlatformListener();
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		System.out.println("------onConfigurationChanged " + newConfig);
	}
 
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("------OnCreate");
		// Services are installed before initialize, so the game finds them already set when it is
		// handed over.
		this.initServices();
		final AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// This backend flag makes libGDX read the device tilt sensor as input.
		config.useAccelerometer = true;
		initialize(new MainGame(), config);
		System.out.println("------OnCreate End");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("------onDestroy");
		MainGame.paymentService.onResume();
		if (MainGame.carGameSession != null) {
			MainGame.carGameSession.onExit();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		System.out.println("------onPause");
		MainGame.paymentService.connect();
		if (MainGame.carGameSession != null) {
			MainGame.carGameSession.onPause();
		}
		if (MainGame.paymentChannel != null){
			MainGame.paymentChannel.release();
		}
		if (MainGame.purchaseChannel != null){
			MainGame.purchaseChannel.close();
		}
	}

	// Called whenever the application is reactivated
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("------onResume");
		MainGame.paymentService.disconnect();
		if (MainGame.carGameSession != null) {
			MainGame.carGameSession.onResume();
		}
		if (MainGame.paymentChannel != null){
			MainGame.paymentChannel.refresh();
		}
		if (MainGame.purchaseChannel != null){
			MainGame.purchaseChannel.refreshView();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		System.out.println("------onStart");
		MainGame.paymentService.restore();
	}
}
