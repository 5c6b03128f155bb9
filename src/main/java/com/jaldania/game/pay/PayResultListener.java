/*
 * Callback for PaySdk.requestOrder that receives a success flag and a message string.
 */
package com.jaldania.game.pay;

public interface PayResultListener {
    void onResult(boolean success, String message);
}
