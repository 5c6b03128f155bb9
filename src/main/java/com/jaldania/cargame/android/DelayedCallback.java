/*
 * A one-shot thread that waits about two seconds and then reports a successful purchase for its
 * stored index to the listener.
 */
package com.jaldania.cargame.android;

import com.jaldania.game.pay.BuyResultListener;

class DelayedCallback extends Thread {
    private final BuyResultListener callback;
    final AndroidServices owner;
    private final int requestId;

    DelayedCallback(AndroidServices owner, BuyResultListener callback, int requestId){
        this.owner = owner;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        try {
            sleep(2000);
        } catch (InterruptedException e) {
            // An interrupt only ends the wait early; the success callback below still runs.
            e.printStackTrace();
        }
        callback.onBuyResult(requestId, true);
    }
}
