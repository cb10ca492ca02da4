/*
 * Backs the category list with TextViews created in code. The selection is stored on the entities
 * themselves, so it survives view recycling, and setSelectedItem resets every entry in one pass.
 * textLength applies to every row as it is bound.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvono.android.common.model.entity.AddCircleEntity;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.List;

/**
 * Left column of the circle categories: one 65dp row per category name, the selected one marked.
 * Padding rows (no name) stay blank.
 */
public class CategoryAdapter extends BaseAdapter {

	private Context context;
	private List<AddCircleEntity> categories;
	/**
	 * 0 until set, and 0 leaves setEms untouched.
	 */
	private int textLength;

	public CategoryAdapter(Context context, List<AddCircleEntity> categories) {
		this.context = context;
		this.categories = categories;
	}

	/**
	 * Width of a row's name in characters.
	 */
	public void setTextLength(int textLength) {
		this.textLength = textLength;
	}

	/**
	 * Marks the row at position as the only selected one.
	 */
	public void setSelectedItem(boolean selected, int position) {
		for (int i = 0; i < categories.size(); i++) {
			// E.g. setSelectedItem(true, 2) on five categories leaves only index 2 selected; with
			// selected false, or a position out of range, every entry is cleared.
			categories.get(i).setIsSelected(i == position && selected);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView only comes from rows this adapter made, so the cast holds; layout params and
		// gravity are set once, when the view is created.
		TextView view = (TextView) convertView;
		if (view == null) {
			view = new TextView(context);
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					UIHelper.dip2px(context, 65f)));
			view.setGravity(Gravity.CENTER);
		}
		AddCircleEntity category = categories.get(position);
		if (textLength > 0) {
			view.setEms(textLength);
		}
		// A null name shows as empty text, which is how padding rows stay blank.
		view.setText(category.getCircleName() == null ? "" : category.getCircleName());
		// The selected row is white, the others use the app background colour.
		view.setBackgroundResource(category.isIsSelected() ? R.color.white : R.color.app_bg);
		return view;
	}
}
