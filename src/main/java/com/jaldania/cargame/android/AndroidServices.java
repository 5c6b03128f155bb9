/*
 * Implements the payment and lookup interfaces with fixed answers. Queries other than getChannel
 * return constants, and most void actions have empty bodies. The few that do work are onPause,
 * which prints a line, and flush, which ends the process. requestPay is the only purchase path
 * with an effect: it starts a DelayedCallback that later reports success to the caller's listener.
 */
package com.jaldania.cargame.android;

import com.jaldania.game.LookupTables;
import com.jaldania.game.data.Strings;
import com.jaldania.game.pay.BuyResultListener;
import com.jaldania.game.pay.PayRequest;
import com.jaldania.game.pay.PayResultListener;
import com.jaldania.game.pay.PaySdk;
import com.jaldania.game.pay.ProductsListener;

/// Provides helper functions for Android version

public class AndroidServices implements PaySdk, LookupTables {

	@Override
	public void init(){
	}

	@Override
	public boolean canPay() {
		return false;
	}

	@Override
	public boolean hasPending() {
		return true;
	}

    @Override
    public String getChannel() {
        // The lookup key is the constant 130 from getVersionCode, so the channel string never
        // changes at run time.
        return Strings.get(getVersionCode());
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void reset() {

    }

    @Override
    public boolean isSandbox() {
        return true;
    }

    @Override
    public String getPrice(int index) {
        return "";
    }

    @Override
    public boolean isFree() {
        return false;
    }

    @Override
    public void requestOrder(String productId, String developerPayload, PayResultListener listener) {

    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public String[] getProductIds() {
        // Callers get null here, not an empty array.
        return null;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    public int getVersionCode() {
		return 130;
	}

	@Override
	public void onPause() {
		// Only prints a line and touches no payment state.
		System.out.println("View More Games");
	}

	@Override
	public void onResume() {
	}

	@Override
	public void flush() {
		// System.exit ends the whole JVM process, so nothing that follows a flush call runs.
		System.exit(0);
	}

	@Override
	public void disconnect() {
	}

	@Override
	public void connect() {
	}

	@Override
	public void consume(String id) {

	}

	@Override
	public void queryProducts(String type, ProductsListener callback) {

	}

	@Override
	public boolean isConnected() {
        return false;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public boolean isLogin() {
		return false;
	}

	@Override
	public boolean hasSubscription() {
		return false;
	}

	@Override
	public void pay(PayRequest request) {
	}

	@Override
	public void restore() {
	}

    @Override
    public void requestPay(int requestIndex, String requestId, BuyResultListener callback) {
        // Each call starts a new thread. The listener receives requestIndex, not the requestId
        // string, with success set to true about two seconds later, on that thread rather than the
        // caller's.
        new DelayedCallback(this, callback, requestIndex).start();
    }

	@Override
	public boolean isSoundOn() {
		return true;
	}

	@Override
	public boolean isMusicOn() {
		return true;
	}

}
