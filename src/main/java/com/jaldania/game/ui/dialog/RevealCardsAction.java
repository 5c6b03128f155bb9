/*
 * End of each card's fast-mode sequence in LotteryDialog.hideCards, after the card is back home;
 * it calls revealCards with the stored fast flag.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class RevealCardsAction extends Action {
    final LotteryDialog dialog;
    private final boolean fast;

    RevealCardsAction(LotteryDialog dlg, boolean fast) {
        this.dialog = dlg;
        this.fast = fast;
    }

    @Override
    public boolean act(float delta) {
        dialog.revealCards(fast);
        return true;
    }
}
