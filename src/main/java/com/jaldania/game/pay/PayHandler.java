/*
 * Contract for a purchase handler: start and release it, check readiness or an ongoing purchase,
 * buy a Product with an int argument, and restore or refresh.
 */
package com.jaldania.game.pay;

public interface PayHandler {
    void start();
    void release();

    boolean isReady();
    boolean isPurchasing();

    void purchase(Product product, int body);

    void restore();
    void refresh();
}
