/*
 * Handles the product query sent by RedeemSubmitListener. On success it stores the returned
 * product table, saves the game data and hides the dialog; on failure the dialog stays open
 * unchanged.
 */
package com.jaldania.game.ui.dialog;

import com.jaldania.game.MainGame;
import com.jaldania.game.pay.ProductsListener;

class RedeemSubmitCallback implements ProductsListener {
	final RedeemSubmitListener submitListener;
	RedeemSubmitCallback(RedeemSubmitListener submitListener){
		this.submitListener=submitListener;
	}
	@Override
	public void onProducts(boolean success, int[][] ps) {
		if(success){
			MainGame.screenManager.storeProducts(ps);
			MainGame.gameRegistry.saveGameData();
			submitListener.owner.hide();
		}
	}
}
