/*
 * Scene2d action placed last in the CountdownItem image animation. On its first act it hides the
 * image it was built with and returns true, so the action finishes immediately.
 */
package com.jaldania.game.ui.item;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.uwsoft.editor.renderer.actor.ImageItem;

class HideImageAction extends Action {
    final CountdownItem owner;
    private final ImageItem item;

    HideImageAction(CountdownItem countdown, ImageItem image) {
        this.owner = countdown;
        this.item = image;
    }

    @Override
    public boolean act(float delta) {
        this.item.setVisible(false);
        return true;
    }
}
