// Stand-in for the Umeng game analytics SDK (its obfuscated class as this build names it), which no registry serves: only the members this project calls (see README).
package com.umeng.analytics.game;

import android.content.Context;

/** Counts nothing: the events are only logged. */
public class a {
	public static void a(boolean debug) {
	}

	public static void c(Context context) {
	}

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void a(double money, String item, int number, double price, int source) {
		System.out.println("umeng pay " + money + " " + item);
	}

	public static void a(String level) {
		System.out.println("umeng startLevel " + level);
	}

	public static void b(String level) {
		System.out.println("umeng finishLevel " + level);
	}

	public static void c(String level) {
		System.out.println("umeng failLevel " + level);
	}

	public static void a(Context context, String event) {
		System.out.println("umeng event " + event);
	}
}
