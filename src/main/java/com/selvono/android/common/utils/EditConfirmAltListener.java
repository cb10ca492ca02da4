/*
 * View click handler that passes its stored EditText and Dialog to the callback's onConfirm. It
 * never dismisses the dialog itself, so closing is left to the callback.
 */
package com.selvono.android.common.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class EditConfirmAltListener implements View.OnClickListener {
	private final UIHelper.DialogCallback listener;
	private final EditText editText;
	private final Dialog dialog;
	
	EditConfirmAltListener(UIHelper.DialogCallback listener, EditText editText, Dialog dialog) {
		this.listener = listener;
		this.editText = editText;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		listener.onConfirm(editText, dialog);
	}
}
