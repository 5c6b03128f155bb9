/*
 * Cancel-button handler of the input dialog. It marks the platform's input as not confirmed and
 * reports this to the PayResultListener together with inputText, which still holds the hint that
 * requestOrder stored.
 */
package com.jaldania.tw;

import android.content.DialogInterface;

import com.jaldania.game.pay.PayResultListener;

class InputCancelListener implements DialogInterface.OnClickListener {
	final InputDialogTask owner;
	private final PayResultListener callback;
	InputCancelListener(InputDialogTask inputDialogTask, PayResultListener cb) {
		owner = inputDialogTask;
		callback = cb;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.inputConfirmed = false;
		callback.onResult(owner.owner.inputConfirmed, owner.owner.inputText);
	}
}
