/*
 * Builds a modal wait dialog in code: an untitled dialog in the Dialog style whose content is a
 * white row with a spinning ProgressBar and the message text beside it. Every other factory method
 * ends in createLoadingDialog(Context, String), so all variants look alike, and the caller shows
 * and dismisses the dialog.
 */
package com.selvono.android.common.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvono.android.rrsy.R;

/**
 * Builds the wait dialogs: a turning progress mark with a message. Shown by the caller.
 */
public class DialogFactory {

	public static Dialog createLoadingDialog(Context context, String message) {
		Dialog dialog = new Dialog(context, R.style.Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Sets the padding to 16 dp in pixels, e.g. 32 px at density 2, used round the row and
		// between the spinner and the text.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setBackgroundResource(R.color.white);
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(message);
		text.setPadding(pad, 0, 0, 0);
		layout.addView(text);
		dialog.setContentView(layout);
		// A touch outside does not close the dialog, but the back key still can, since a Dialog is
		// cancelable by default.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * The string resource is resolved first, so messageId must name a string.
	 */
	public static Dialog createLoadingDialog(Context context, int messageId) {
		return createLoadingDialog(context, context.getString(messageId));
	}

	public static Dialog createDialog(Context context, String message) {
		return createLoadingDialog(context, message);
	}

	public static Dialog createDialog(Context context, int messageId) {
		return createLoadingDialog(context, messageId);
	}

	public static Dialog createProgressDialog(Context context, String message) {
		return createLoadingDialog(context, message);
	}
}
