/*
 * Adapts the game's CarGameSession callbacks onto static calls of the imported class a. The
 * constructor stores the Context once, so lifecycle and event calls can pass it along, while level
 * and payment calls forward their own arguments unchanged.
 */
package com.jaldania.tw;

import android.content.Context;

import com.jaldania.cargame.CarGameSession;
import com.umeng.analytics.game.a;

public class AnalyticsBridge implements CarGameSession {

	private Context context;

	public AnalyticsBridge(Context ctx) {
		context = ctx;
		a.a(false);
		a.c(ctx);
	}

	@Override
	public void onResume() {
		a.a(context);
	}

	@Override
	public void pay(double d, String s, int d2, double d2a, int d3) {
		a.a(d, s, d2, d2a, d3);
	}

	@Override
	public void startLevel(String key) {
		a.a(key);
	}

	@Override
	public void onPause() {
		a.b(context);
	}

	@Override
	public void finishLevel(String key) {
		a.b(key);
	}

	@Override
	public void onExit() {
		// Nothing to report for this channel.
	}

	@Override
	public void failLevel(String key) {
		a.c(key);
	}

	@Override
	public void onEvent(String key) {
		a.a(context, key);
	}

}
