/*
 * Confirm-button handler of the input dialog. It copies the edited text into the platform's shared
 * inputText, sets inputConfirmed, and passes both values to the PayResultListener.
 */
package com.jaldania.tw;

import android.content.DialogInterface;
import android.widget.EditText;

import com.jaldania.game.pay.PayResultListener;

class InputConfirmListener implements android.content.DialogInterface.OnClickListener {


	final InputDialogTask owner;
	private final EditText editText;
	private final PayResultListener callback;

	InputConfirmListener(InputDialogTask twInputDialogTask, EditText editText, PayResultListener cb) {
		this.owner = twInputDialogTask;
		this.editText = editText;
		callback = cb;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.inputConfirmed = true;
		// Whatever the user typed replaces the hint; a cleared field yields an empty string rather
		// than null.
		owner.owner.inputText = editText.getText().toString();
		callback.onResult(owner.owner.inputConfirmed, owner.owner.inputText);
	}
}
