/*
 * Implements CarGameSession with empty bodies, so payment, event, level and lifecycle calls made
 * on it are accepted and have no effect.
 */
package com.jaldania.cargame.android;

import com.jaldania.cargame.CarGameSession;

public class NullPlatformListener implements CarGameSession {

    @Override
    public void pay(double amount, String currency, int quantity, double price, int source) {
    }

    @Override
    public void onEvent(String s) {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void startLevel(String message) {

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onExit() {
    }

    @Override
    public void finishLevel(String url) {
    }

    @Override
    public void failLevel(String text) {
    }

}
