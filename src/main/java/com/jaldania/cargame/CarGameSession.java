package com.jaldania.cargame;

/** What the game reports to the platform: purchases, events, level progress and the app's lifecycle. */
public interface CarGameSession {
	void pay(double money, String item, int number, double price, int source);

	void onEvent(String event);

	void startLevel(String level);

	void finishLevel(String level);

	void failLevel(String level);

	void onPause();

	void onResume();

	void onExit();
}
