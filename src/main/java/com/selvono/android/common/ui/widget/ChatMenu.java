/*
 * Popup menu built from a map of ids and labels into a horizontal strip of white-on-dark text
 * items. The constructor builds the strip once. Each show call attaches the given listener to
 * every item, measures the strip and opens it at a point taken relative to the anchor view.
 */
package com.selvono.android.common.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The menu that a long press on a chat message opens beside it: one item per entry (view id and
 * text) in the given order. The click listener tells the items apart by id and closes the menu.
 */
public class ChatMenu extends BasePopupWindow {

	private final View anchor;
	/**
	 * A LinearLayout's default orientation is horizontal, so the items sit side by side in map
	 * order.
	 */
	private final LinearLayout itemLayout;

	public ChatMenu(Context context, View anchor, LinkedHashMap<Integer, String> items) {
		super(context);
		this.anchor = anchor;
		itemLayout = new LinearLayout(context);
		itemLayout.setBackgroundColor(0xee333333);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		for (Map.Entry<Integer, String> item : items.entrySet()) {
			TextView text = new TextView(context);
			text.setId(item.getKey());
			text.setText(item.getValue());
			text.setTextColor(0xffffffff);
			text.setPadding(pad, pad, pad, pad);
			itemLayout.addView(text);
		}
		setContentView(itemLayout);
	}

	/** Shows the menu at the touch point (x, y within the anchor), above the finger. */
	public void show(float x, float y, View.OnClickListener listener) {
		// Listeners are set on every show, so a later show replaces the listener of an earlier
		// one.
		for (int i = 0; i < itemLayout.getChildCount(); i++) {
			itemLayout.getChildAt(i).setOnClickListener(listener);
		}
		// Measured with UNSPECIFIED specs, so the height is known before the window exists.
		itemLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// Adds the touch offset to the anchor's screen position and subtracts the strip's height,
		// so the strip's bottom edge sits at the touch. An anchor at (0, 400), a touch at (50, 30)
		// and a height of 60 give (50, 370).
		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + (int) x,
				location[1] + (int) y - itemLayout.getMeasuredHeight());
	}
}
