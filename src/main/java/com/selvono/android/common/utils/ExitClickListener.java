/*
 * Click handler that exits the app through ToastUtils.exitApp and then dismisses the dialog. The
 * stored Context must be an Activity, or the cast throws ClassCastException.
 */
package com.selvono.android.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

class ExitClickListener implements View.OnClickListener {
	private final Context context;
	private final Dialog dialog;

	ExitClickListener(Context context, Dialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		ToastUtils.exitApp((Activity) context);
		dialog.dismiss();
	}
}
