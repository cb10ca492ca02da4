/*
 * Base for floating panels. The constructor sets up a wrap-content, focusable PopupWindow,
 * setContentView gives it its view, and subclasses show popupWindow themselves.
 */
package com.selvono.android.common.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Holds a PopupWindow for a small floating panel: the subclass sets its content view and shows
 * the window where it wants; a touch outside closes it.
 */
public class BasePopupWindow {

	protected View contentView;
	protected PopupWindow popupWindow;

	public BasePopupWindow(Context context) {
		popupWindow = new PopupWindow(context);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable together with outside-touchable lets a touch outside the window, or the back
		// key, close it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// On older Android releases a PopupWindow without a background drawable does not close on
		// outside touches. Colour 0 keeps this background invisible.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}

	public void setContentView(View view) {
		contentView = view;
		popupWindow.setContentView(view);
	}

	/** Closes a panel still open, so that it can show again at its new place. */
	protected void beforeShow() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}
