/*
 * Builds a vertical white panel of text items, each with a fixed view id and the caller's click
 * listener, and lays it over the caller's RelativeLayout at the top right when shown. The pin item
 * is added only for managers, so it comes first when present. show attaches the panel once and
 * afterwards only toggles its visibility; dismiss hides it but keeps it attached, while hide
 * removes it so the next show adds it again.
 */
package com.selvono.android.common.ui.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvono.android.rrsy.R;

/**
 * The more-menu of a dynamic's comment page: a panel laid over the page's main layout at the
 * top right, under the anchor. Items: pin (managers only), collect, share, go to page and reverse
 * order; the listener tells them apart by id and closes the panel.
 */
public class CommentPageMenu {

	private final LinearLayout panel;
	private final RelativeLayout mainLayout;

	public CommentPageMenu(Context context, View anchor, View.OnClickListener listener,
			RelativeLayout mainLayout, boolean isAdmin) {
		this.mainLayout = mainLayout;
		panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundResource(R.color.white);
		if (isAdmin) {
			addItem(context, R.id.im_top, "置顶", listener);
		}
		addItem(context, R.id.im_collection_dynamic, "收藏", listener);
		addItem(context, R.id.im_share_dynamic, "分享", listener);
		addItem(context, R.id.im_tiaoye, "跳页", listener);
		addItem(context, R.id.im_daoxu, "倒序", listener);
	}

	private void addItem(Context context, int id, String label, View.OnClickListener listener) {
		TextView item = new TextView(context);
		item.setId(id);
		item.setText(label);
		// 12 dp in pixels, e.g. 24 px at density 2, used as padding on every side of each item.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		item.setPadding(pad, pad, pad, pad);
		item.setOnClickListener(listener);
		panel.addView(item);
	}

	public void show() {
		// The panel is added only while it has no parent, so repeated show calls never attach it
		// twice.
		if (panel.getParent() == null) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			mainLayout.addView(panel, lp);
		}
		panel.setVisibility(View.VISIBLE);
	}

	public void dismiss() {
		panel.setVisibility(View.GONE);
	}

	/** Takes the panel off the given layout. */
	public void hide(RelativeLayout layout) {
		layout.removeView(panel);
	}

	/** Marks an item as on (any state but 0) or off, e.g. the order item by the sort mode. */
	public void setItemState(int itemId, int state) {
		// The id must belong to an item that was added; the pin item exists only when the menu was
		// built for a manager.
		panel.findViewById(itemId).setSelected(state != 0);
	}
}
