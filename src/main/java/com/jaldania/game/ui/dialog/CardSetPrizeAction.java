/*
 * Instant action run mid-flip in the non-animated branch of LotteryDialog.dealCards; it writes the
 * prize like CardRevealAction but leaves visibility alone, so the slot stays hidden from the
 * earlier applyVisibility(false).
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jaldania.game.MainGame;
import com.jaldania.game.ui.item.PlayerSlot;

class CardSetPrizeAction extends Action {
    final LotteryDialog dialog;
    private final int[] prize;
    private final PlayerSlot slot;

    CardSetPrizeAction(LotteryDialog dlg, int[] prize, PlayerSlot script) {
        this.dialog = dlg;
        this.prize = prize;
        this.slot = script;
    }

    @Override
    public boolean act(float delta) {
        String propName = MainGame.configData.getPropName(prize[0]);
        int amount = prize[1];
        slot.setEntry(prize[0], propName, amount, true);
        return true;
    }
}
