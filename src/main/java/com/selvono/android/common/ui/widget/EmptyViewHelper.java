/*
 * Builds a centred text view and inserts it into the list's parent right after the list, then
 * registers it as the list's empty view so the ListView switches between the two by itself.
 */
package com.selvono.android.common.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Gives a list an empty view: a "nothing here" text put beside the list in its parent, shown in
 * the list's place while the list's adapter has no rows.
 */
public class EmptyViewHelper {

	private final TextView emptyView;

	public EmptyViewHelper(Context context, ListView listView) {
		emptyView = new TextView(context);
		emptyView.setText("暂无数据");
		emptyView.setGravity(Gravity.CENTER);
		// The list must already sit in a parent ViewGroup when this runs, or there is nowhere to
		// put the text.
		ViewGroup parent = (ViewGroup) listView.getParent();
		// The same layout params, so the text takes exactly the list's place (weight, rules).
		parent.addView(emptyView, parent.indexOfChild(listView) + 1, listView.getLayoutParams());
		listView.setEmptyView(emptyView);
	}
}
