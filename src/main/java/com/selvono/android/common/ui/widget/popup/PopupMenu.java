/*
 * Shows a focusable PopupWindow 160 dp wide, holding a ListView built from the given item maps,
 * dropped below the anchor. Each show builds a new window and list and keeps only the latest
 * window, which is the one dismiss closes. The listener receives the ListView's item clicks, and
 * the positions match indexes in items since the list has no headers.
 */
package com.selvono.android.common.ui.widget.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvono.android.rrsy.R;

import java.util.List;
import java.util.Map;

/**
 * The main screen's plus menu: a list dropped below the anchor, one row per item map ("Text" and
 * the icon id under "Drawable"). The item listener gets the row position and closes the menu.
 */
public class PopupMenu {

	private PopupWindow popupWindow;

	public void show(Activity activity, View anchor, List<Map<String, Object>> items,
			AdapterView.OnItemClickListener listener) {
		ListView listView = new ListView(activity);
		listView.setBackgroundResource(R.color.white);
		listView.setAdapter(new ItemAdapter(activity, items));
		listView.setOnItemClickListener(listener);
		// Focusable, so the window takes key and touch focus; 160 dp is 320 px at density 2.
		popupWindow = new PopupWindow(listView,
				(int) (160 * activity.getResources().getDisplayMetrics().density),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		// Colour 0 is fully transparent, so the list's own white shows. With outside touches
		// allowed and a background set, a touch outside the window closes it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.showAsDropDown(anchor);
	}

	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Serves the caller's list as given; each row is a TextView with its icon on the left.
	 */
	private static class ItemAdapter extends BaseAdapter {
		private final Activity activity;
		private final List<Map<String, Object>> items;

		ItemAdapter(Activity activity, List<Map<String, Object>> items) {
			this.activity = activity;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the list offers one; every row this adapter makes is a
			// TextView, so the cast holds.
			TextView row = convertView == null ? new TextView(activity) : (TextView) convertView;
			int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
			row.setPadding(pad, pad, pad, pad);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setCompoundDrawablePadding(pad);
			row.setText((String) items.get(position).get("Text"));
			// Every map must hold a String under "Text" and an Integer resource id under
			// "Drawable". The Integer is unboxed, and 0 there means no icon.
			row.setCompoundDrawablesWithIntrinsicBounds((Integer) items.get(position).get("Drawable"), 0, 0, 0);
			return row;
		}
	}
}
