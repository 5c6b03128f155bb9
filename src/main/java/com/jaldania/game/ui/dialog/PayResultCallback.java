/*
 * Handles the month-sign purchase result. On success it grants all 31 inventory level entries,
 * shows them as rewards, updates and saves registry state, refreshes the dialog and reports the
 * payment to carGameSession. On either outcome it ends the pay flow and closes the dialog.
 */
package com.jaldania.game.ui.dialog;

import com.jaldania.game.MainGame;
import com.jaldania.game.pay.BuyResultListener;

class PayResultCallback implements BuyResultListener {

	final MonthSignDialog owner;

	PayResultCallback( MonthSignDialog dialog ){
		owner = dialog;
	}

	@Override
	public void onBuyResult( int info, boolean success ) {
		if ( success ) {
			MainGame.gameRegistry.stampLastPlay();
			// One row per entry holds the id and the count scaled by the dialog's multiplier, e.g.
			// count 3 with multiplier 2 shows 6.
			int[][] getInfo = new int[31][2];

			for ( int i = 0; i < 31; i++ ) {
				int[] item = MainGame.inventoryData.getLevelEntry( i );
				int id = item[0];
				int count = item[1];

				// ids from 5 up are unlocked by their offset from 5
				if ( id >= 5 ) {
					MainGame.gameRegistry.buyItem( (byte) ( id - 5 ), false, true );
				} else {
					MainGame.gameRegistry.addProp( id, owner.multiplier * count );
				}

				getInfo[i][0] = id;
				getInfo[i][1] = count * owner.multiplier;
			}

			MainGame.screenManager.showRewards( getInfo );

			owner.selectedDay = null;

			MainGame.gameRegistry.setPendingFlag( true );
			MainGame.gameRegistry.saveGameData();
			owner.refresh();

			MainGame.gameRegistry.addGold( 25 );

			MainGame.carGameSession.pay(2500.0D, "login_gift_bag_month", 1, 1.0D, 1);

		}

		MainGame.screenManager.finishPay();

		owner.close();
	}

}
