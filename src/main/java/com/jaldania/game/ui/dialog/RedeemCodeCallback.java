/*
 * Receives the text entered after RedeemInputListener asks for input. On success it stores the
 * code in the owning dialog's inviteCode and refreshes the code label; on failure nothing changes.
 */
package com.jaldania.game.ui.dialog;

import com.jaldania.game.pay.PayResultListener;

class RedeemCodeCallback implements PayResultListener {
	
	final RedeemInputListener inputListener;

	RedeemCodeCallback(RedeemInputListener redeemInputListener) {
		this.inputListener=redeemInputListener;
	}

	@Override
	public void onResult(boolean success, String code) {
		if (success) {
			inputListener.owner.inviteCode = code;
			inputListener.owner.refreshCodeLabel();
		}
	}
}
