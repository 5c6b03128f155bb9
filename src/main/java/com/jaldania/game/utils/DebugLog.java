package com.jaldania.game.utils;

/**
 * Both overloads drop their arguments; callers still pay for building the message.
 */
public class DebugLog {

	// Intentionally does nothing.
	public static final void log(String message) {
	}

	// Intentionally does nothing.
	public static final void log(boolean force, String message) {
	}
}
