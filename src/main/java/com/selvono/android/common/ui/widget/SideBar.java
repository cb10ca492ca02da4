/*
 * A vertical strip that draws 28 section marks evenly over its height. A touch picks the mark
 * under the finger by its Y, shows that mark's label in the hint view and moves the list to the
 * position that the adapter's SectionIndexer gives for that character. setListView must be called
 * before the first touch; the hint view is optional. Lifting or cancelling only hides the hint.
 */
package com.selvono.android.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * The letter strip beside the city list: touching a letter scrolls the list to the first city
 * under it (the list's adapter is a SectionIndexer over these characters) and shows the letter in
 * the hint view while the finger is down. '!' is the located city and '$' the hot cities.
 */
public class SideBar extends View {

	/**
	 * This order sets both the drawn rows and the touch mapping: index i is row i from the top.
	 * '!' and '$' get word labels in label().
	 */
	private static final char[] SECTIONS = { '!', '$', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
			'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

	private ListView listView;
	private TextView hintView;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setTextView(TextView hintView) {
		this.hintView = hintView;
	}

	private static String label(char section) {
		if (section == '!') {
			return "定位";
		}
		if (section == '$') {
			return "热门";
		}
		return String.valueOf(section);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Finds the row from the touch Y as y times 28 over the height, e.g. height 560 and y 100
		// give 2800 / 560 = 5, which is 'D'. Taking the max with 1 avoids dividing by zero before
		// layout.
		int index = (int) (event.getY() * SECTIONS.length / Math.max(getHeight(), 1));
		// Clamps touches above or below the strip to the first or last row, since the finger may
		// slide off while still down.
		index = Math.max(0, Math.min(SECTIONS.length - 1, index));
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (hintView != null) {
				hintView.setVisibility(View.INVISIBLE);
			}
			return true;
		}
		if (hintView != null) {
			hintView.setText(label(SECTIONS[index]));
			hintView.setVisibility(View.VISIBLE);
		}
		Adapter adapter = listView.getAdapter();
		// A list with header views wraps its adapter, so the indexer is looked for in the wrapped
		// adapter.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof SectionIndexer) {
			// The section is passed as the character itself, widened to its char code, not as its
			// index in SECTIONS. A result of -1 means there is nothing to jump to.
			int position = ((SectionIndexer) adapter).getPositionForSection(SECTIONS[index]);
			if (position != -1) {
				listView.setSelection(position);
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float rowHeight = (float) getHeight() / SECTIONS.length;
		paint.setTextSize(Math.min(rowHeight * 0.7f, getWidth() * 0.5f));
		paint.setColor(0xff666666);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < SECTIONS.length; i++) {
			// Each row draws the first character of its label, centred, with the baseline a fifth
			// of a row above the row's bottom. For example, height 560 gives 20 px rows and text
			// no larger than 14 px or half the width.
			canvas.drawText(label(SECTIONS[i]).substring(0, 1), getWidth() / 2f, rowHeight * (i + 1) - rowHeight * 0.2f, paint);
		}
	}
}
