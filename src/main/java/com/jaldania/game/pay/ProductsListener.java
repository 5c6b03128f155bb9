/*
 * Callback for PaySdk.queryProducts that receives a success flag and the products as a
 * two-dimensional int array.
 */
package com.jaldania.game.pay;

public interface ProductsListener {
    void onProducts(boolean success,int[][] products);
}
