/*
 * Listener with two no-argument hooks: one for moving forward, one for moving back.
 */
package com.jaldania.game.ui.listener;

public interface NavigationListener {

    void onNext();

    void onBack();
}
