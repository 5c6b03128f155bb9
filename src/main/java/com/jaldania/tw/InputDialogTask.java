/*
 * Builds and shows, on the UI thread, a text-input dialog pre-filled with the hint. Its confirm
 * and cancel buttons get listeners that write the result into the owning TwSdkPlatform and forward
 * it to the same callback.
 */
package com.jaldania.tw;

import android.app.AlertDialog;
import android.widget.EditText;

import com.jaldania.game.pay.PayResultListener;

class InputDialogTask implements Runnable {

	final TwSdkPlatform owner;

	private final String defaultText;
	private final String title;
	private final PayResultListener callback;

	InputDialogTask(TwSdkPlatform owner, String hint, String title, PayResultListener callback) {
		this.owner = owner;
		defaultText = hint;
		this.title = title;
		this.callback = callback;
	}

	@Override
	public void run() {

		// A new field is created on each run, so every dialog starts from defaultText rather than
		// from the last entry.
		final EditText phone = new EditText(owner.activity);
		phone.setText(defaultText);

		new AlertDialog.Builder(owner.activity)
				.setTitle(title)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setView(phone)
				.setPositiveButton("确定", new InputConfirmListener(this, phone, callback))
				.setNegativeButton("取消", new InputCancelListener(this, callback))
				.show();
	}
}
