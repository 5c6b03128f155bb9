/*
 * A scene2d action that hides every RoundBanner image in one step and reports itself finished
 * immediately.
 */
package com.jaldania.game.ui.item;

import com.badlogic.gdx.scenes.scene2d.Action;

class RoundBannerHideAction extends Action {
    final RoundBanner owner;

    RoundBannerHideAction (RoundBanner owner) {
        this.owner = owner;
    }

    @Override
    public boolean act(float delta) {
        owner.hideAll();
        return true;
    }
}
