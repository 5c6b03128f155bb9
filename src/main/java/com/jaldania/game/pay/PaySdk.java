/*
 * Contract for the payment service. It covers lifecycle calls (init, connect, disconnect,
 * onResume, onPause), two purchase paths (requestPay reports to a BuyResultListener and
 * requestOrder to a PayResultListener), product queries and token consumption, and status checks
 * such as login, connection, pending orders and channel.
 */
package com.jaldania.game.pay;

public interface PaySdk {
    void init();
    void pay(PayRequest request);
    /**
     * GiftBagDialog.buy calls this with product index 1 and an empty key, and its listener both
     * grants the gift and hides the loading overlay.
     */
    void requestPay(int productIndex, String key, BuyResultListener listener);

    void flush();

    void connect();
    void disconnect();

    void queryProducts(String skuType, ProductsListener listener);

    void requestOrder(String productName, String extra, PayResultListener listener);

    void consume(String token);

    void reset();

    void restore();
    void onResume();

    void onPause();

    boolean isLogin();

    boolean isEnabled();

    boolean isSandbox();

    boolean isSoundOn();

    boolean isMusicOn();

    boolean hasSubscription();

    boolean isSupported();

    boolean isConnected();

    boolean isAvailable();

    boolean isFree();

    boolean isBusy();

    String getChannel();

    boolean hasPending();
    int getState();

    boolean canPay();

    String getPrice(int i);

    /**
     * 获取商品id列表
     */
    String[] getProductIds();
}
