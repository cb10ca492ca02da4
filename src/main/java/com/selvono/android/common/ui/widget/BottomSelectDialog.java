/*
 * Builds bottom-sheet menus as plain Dialogs. The general create lays out one button per map
 * entry, in the map's insertion order, in a vertical white layout, then adds a cancel button and
 * pins the window to the bottom at full width. The short create fills that map with the two
 * picture-source entries. Neither shows the dialog: the caller shows it and keeps it to dismiss
 * after a choice.
 */
package com.selvono.android.common.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selvono.android.rrsy.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A menu that rises from the bottom of the screen: one button per choice, in the given order,
 * each carrying its key as view id, and a cancel button. The listener tells the choices apart by
 * id and closes the dialog itself.
 */
public class BottomSelectDialog {

	public static Dialog create(Activity activity, LinkedHashMap<Integer, String> items,
			View.OnClickListener listener) {
		final Dialog dialog = new Dialog(activity, R.style.bottom_dialog);
		// Requested before setContentView, as the window requires.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundResource(R.color.white);
		for (Map.Entry<Integer, String> item : items.entrySet()) {
			Button button = new Button(activity);
			// The key becomes the button's id, so the listener can switch on v.getId(). A map
			// holds one value per key, so two entries can never share an id.
			button.setId(item.getKey());
			button.setText(item.getValue());
			button.setOnClickListener(listener);
			layout.addView(button);
		}
		Button cancel = new Button(activity);
		cancel.setText(R.string.cancel);
		// Cancel has no id and its own listener, so the caller's listener never sees it.
		cancel.setOnClickListener(new CancelClickListener(dialog));
		layout.addView(cancel);
		dialog.setContentView(layout);

		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		// Set after the content is in place; MATCH_PARENT width makes the sheet span the screen.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return dialog;
	}

	/** The picture source menu: take a photo or choose from the album. */
	public static Dialog create(Activity activity, View.OnClickListener listener) {
		LinkedHashMap<Integer, String> items = new LinkedHashMap<Integer, String>();
		// Insertion order puts the photo button above the album button.
		items.put(R.id.btn_take_photos, "拍照");
		items.put(R.id.btn_scan_album, "从相册选择");
		return create(activity, items, listener);
	}

	private static class CancelClickListener implements View.OnClickListener {
		private final Dialog dialog;

		CancelClickListener(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}
}
