/*
 * Contract for a purchase view that can open, optionally with a count, close, refresh or clear its
 * content, and expose an Inventory.
 */
package com.jaldania.game.pay;

public interface PayView {
    void open();

    void openWithCount(int count);

    void close();

    void refreshView();

    void clearView();

    Inventory getInventory();
}
