/*
 * Sequence step that completes on its first act call and does nothing else; FailDialog places it
 * after the retry button scales in.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class FailWaitAction extends Action {
    final FailDialog dialog;

    FailWaitAction(FailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean act(float delta) {
        return true;
    }
}
