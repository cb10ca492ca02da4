/*
 * A DynamicListAdapter tied to a CircleDynamicController. Its input preparation attaches a
 * BarFocusListener to the controller's comment box outside group mode. In group mode prepareInput
 * changes nothing.
 */
package com.selvono.android.common.ui.circle;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.selvono.android.common.ui.circle.adapter.DynamicListAdapter;

import java.util.List;

class FocusableListAdapter extends DynamicListAdapter {

	/**
	 * prepareInput reads this controller's groupMode flag and commentEdit field.
	 */
	final CircleDynamicController circleActivity;
	FocusableListAdapter(CircleDynamicController circleActivity, Activity context,
			List dynamicItems, View view, DynamicListAdapter.Callback callback,
			Fragment fragment, View.OnClickListener tagListener, ListView listView) {
		super(context, dynamicItems, view, callback, fragment, tagListener,
				listView);
		this.circleActivity = circleActivity;
	}
	
	@Override
	public void prepareInput() {
		if (!circleActivity.groupMode) {
			circleActivity.commentEdit.setOnFocusChangeListener(new BarFocusListener(this));
		}
	}
}
