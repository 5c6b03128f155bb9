/*
 * Handles the result of the sign dialog's product-0 purchase. On success it grants all seven
 * entries of the purchased reward list, shows them, saves, redraws the dialog and adds 18 gold; on
 * any result it hides loading and closes the dialog.
 */
package com.jaldania.game.ui.dialog;

import com.jaldania.game.MainGame;
import com.jaldania.game.pay.BuyResultListener;

class SignPurchaseCallback implements BuyResultListener {
	final SignDialog owner;
	SignPurchaseCallback(SignDialog owner){this.owner = owner;}
    @Override public void onBuyResult(int errorCode, boolean success) {
        if (success) {
            MainGame.gameRegistry.saveGameData();
            int[][] grants = new int[7][2];
            for (int i = 0; i < 7; i++) {
                int[] reward = MainGame.inventoryData.getRewardEntry(i, true);
                int type = reward[0], count = reward[1];
                // Types 5 and up buy one item at index type minus 5, so type 6 gives item 1; lower
                // types add count times multiplier.
                if (type >= 5) {
                    MainGame.gameRegistry.buyItem((byte)(type - 5), false, true);
                } else {
                    MainGame.gameRegistry.addProp(type, owner.multiplier * count);
                }
                grants[i][0] = type;
                // The popup lists count times multiplier for every entry, items included.
                grants[i][1] = count * owner.multiplier;
            }
            MainGame.screenManager.showRewards(grants);
            owner.selectedDay = null;
            MainGame.gameRegistry.saveGameData();
            owner.refresh();
            MainGame.gameRegistry.addGold(18);
            MainGame.carGameSession.pay(600.0, "login_gift_bag", 1, 1.0, 1);
        }
        // Runs on failure too, so the loading overlay never stays up after a result arrives.
        MainGame.screenManager.hideLoading();
        owner.close();
    }
}
