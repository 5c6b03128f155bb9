/*
 * Start and stop pair for objects that can be switched on and off.
 */
package com.jaldania.game;

public interface Lifecycle {
	void start();
	void stop();
}
