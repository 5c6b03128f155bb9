/*
 * One-shot action at the end of each card's non-fast sequence in LotteryDialog.hideCards: card
 * index 0 starts revealCards, and every other card is hidden.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.uwsoft.editor.renderer.actor.CompositeItem;

class CardEndAction extends Action {
    final LotteryDialog dialog;
    private final int index;
    private final boolean fast;
    private final CompositeItem card;

    CardEndAction(LotteryDialog dlg, int index, boolean fast, CompositeItem card) {
        this.dialog = dlg;
        this.index = index;
        this.fast = fast;
        this.card = card;
    }

    @Override
    public boolean act(float delta) {
        if (index == 0) {
            dialog.revealCards(fast);
        } else {
            card.setVisible(false);
        }
        // Returning true finishes the action at once, so the enclosing sequence ends with it.
        return true;
    }
}
