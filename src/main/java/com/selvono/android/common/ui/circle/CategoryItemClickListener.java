/*
 * Selects the tapped category on TabCategoryActivity.
 */
package com.selvono.android.common.ui.circle;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

	final TabCategoryActivity activity;
	CategoryItemClickListener(TabCategoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// The position is shifted down by one first, and any exception, such as one from an
			// out-of-range index, is printed and swallowed.
			activity.selectCategory(position-1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
