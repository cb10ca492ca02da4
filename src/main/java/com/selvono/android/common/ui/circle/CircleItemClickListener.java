package com.selvono.android.common.ui.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvono.android.common.model.entity.AddCircleEntity;

class CircleItemClickListener implements AdapterView.OnItemClickListener {

	final TabCategoryActivity activity;
	CircleItemClickListener(TabCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// The refresh header stands first, so the row is one above the position. Only entries
			// with a positive id open a circle. An out-of-range position or a wrong type is caught
			// and printed.
			AddCircleEntity entity = (AddCircleEntity)activity.subCategories.get(position-1);
			if (entity.getId() > 0) {
				Intent intent = new Intent(activity.context, CircleDynamicListActivity.class);
				intent.putExtra("CircleId", entity.getId());
				intent.putExtra("CircleName", entity.getCircleName());
				activity.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
