/*
 * Instant action run mid-flip in LotteryDialog.revealCards; it makes the slot visible after
 * setEntry has already written the drawn result into it.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jaldania.game.ui.item.PlayerSlot;

class CardShowAction extends Action {
    final LotteryDialog dialog;
    private final PlayerSlot slot;

    CardShowAction(LotteryDialog dlg, PlayerSlot script) {
        this.dialog = dlg;
        this.slot = script;
    }

    @Override
    public boolean act(float delta) {
        slot.applyVisibility(true);
        return true;
    }
}
