package com.jaldania.tw;

import java.io.IOException;

import com.qualatec.server.TwServer;

/** The game's Application with the SDK's server stand-in started first, so that the SDK's start-up requests reach it. */
public class ServedApplication extends Application {

	@Override
	public void onCreate() {
		try {
			// Without the server, the SDK's start-up requests in super.onCreate have nothing to
			// reach, so a failed start stops the application.
			TwServer.start();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}
}
