/*
 * Top-level subclass with only a constructor; it builds dialogs exactly as
 * CustomDialog.AlertDialogBuilder does.
 */
package com.selvono.android.common.ui.widget;

import android.content.Context;

/**
 * The name some screens import for CustomDialog.AlertDialogBuilder; it is that builder.
 */
public class AlertDialogBuilder extends CustomDialog.AlertDialogBuilder {

	public AlertDialogBuilder(Context context) {
		super(context);
	}
}
