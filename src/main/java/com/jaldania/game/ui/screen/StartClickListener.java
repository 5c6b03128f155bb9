/*
 * Click listener bound to a garage screen; each click calls promote(true) on that screen, with no
 * other checks.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class StartClickListener extends ClickListener {

    final GarageScreen2 screen;

    StartClickListener(GarageScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        screen.promote(true);
    }
}
