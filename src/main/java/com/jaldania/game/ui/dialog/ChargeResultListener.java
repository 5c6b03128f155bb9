/*
 * Handles the result of a charge purchase. On success it reads the table row for the code, credits
 * gold and diamonds, saves, shows the granted diamonds and logs the payment. It hides the waiting
 * overlay in every case.
 */
package com.jaldania.game.ui.dialog;

import com.jaldania.game.MainGame;
import com.jaldania.game.pay.BuyResultListener;

class ChargeResultListener implements BuyResultListener
{
	final ChargeDialog dialog;
	ChargeResultListener(ChargeDialog owner) {
		dialog = owner;
	}
	@Override
	public void onBuyResult(int code, boolean isSuccess)
	{
		if (isSuccess){
			final int[][] chargeTable = MainGame.playerData.getCarPrices();
			
			MainGame.timerManager.playEffect(19);

			// Codes start at 4, so code - 4 is the row index; code 6 reads row 2. Column 0 is
			// divided by 100 for gold, so 600 gives 6.
			final int revenue = chargeTable[code - 4][0];
			MainGame.gameRegistry.addGold(revenue / 100);
			
			// reward
			final int diamond = chargeTable[code - 4][1];
			MainGame.gameRegistry.addDiamonds(diamond);
			
			// Code 9 (row 5) also removes that row's entry from the dialog and sets the profile
			// mark.
			if (code == 9){
				dialog.chargeItems[code - 4].remove();
				MainGame.gameRegistry.setProfileMarked(true);
			}
			MainGame.gameRegistry.saveGameData();
			
			MainGame.screenManager.grantItems(new int[][]{{4, diamond}});
			
			// log the charge event
			MainGame.carGameSession.pay(chargeTable[code - 4][0],
					"charge_" + (code - 4), 1, 1.0, 1);
		}
		// Runs on failure too, so the overlay never stays up.
		MainGame.screenManager.hideWaiting();
	}
}
