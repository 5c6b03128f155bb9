package com.jaldania.cargame.android;

import com.jaldania.cargame.CarGameSession;

public class NullPlatformListener implements CarGameSession {

    @Override
    public void logPurchase(double amount, String currency, int quantity, double price, int source) {
    }

    @Override
    public void logEvent(String s) {

    }

    @Override
    public void showInterstitial() {
    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void hideBanner() {
    }

    @Override
    public void rateApp() {
    }

    @Override
    public void openUrl(String url) {
    }

    @Override
    public void shareText(String text) {
    }

}
