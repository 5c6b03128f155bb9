/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package com.jaldania.game.ui.listener;

public interface ClickCallback {

    void onClick();
}
