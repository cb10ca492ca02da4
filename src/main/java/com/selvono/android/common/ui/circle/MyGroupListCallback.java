/*
 * Builds the group choices for the post screen. An "all public" entry carrying the current circle
 * id comes first, then the groups from the reply. The callback fills the spinner names, finds the
 * position of the selected circle and moves the spinner there.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.MyGroupEntity;
import com.selvono.android.common.model.entity.MyGroupListWrapper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;

class MyGroupListCallback implements ResultCallback<MyGroupListWrapper> {

	final DynamicPostActivity activity;
	MyGroupListCallback(DynamicPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(MyGroupListWrapper result) {
		activity.groups = new ArrayList<MyGroupEntity>();
		MyGroupEntity entity = new MyGroupEntity();
		entity.setCircleName(activity.getString(R.string.all_public));
		entity.setCircleId(activity.circleId);
		// Index 0 is always the public entry, present even when the reply has no groups.
		activity.groups.add(0,entity );
		if (result.getResponse() != null
				&& result.getResponse().size() > 0) {
			activity.groups.addAll(result.getResponse());
		}
		
		// A positive circleGroupId replaces circleId before matching, so that group is chosen over
		// the public entry.
		if (activity.circleGroupId > 0) {
			activity.circleId = activity.circleGroupId;
		}
		// 准备圈子列表
		for (int i=0; i<activity.groups.size(); ++i) {
			if (activity.groups.get(i).getCircleName() != null) {
				// Entries with a null name are skipped here, so groupNames can be shorter than
				// groups and their indexes can differ.
				activity.groupNames.add(activity.groups.get(i).getCircleName());
			}
			// If several entries share the id, the last one wins. With no match,
			// selectedGroupPosition keeps its earlier value.
			if (activity.circleId == activity.groups.get(i).getCircleId()) {
				activity.selectedGroupPosition = i;
			}
		}
		activity.groupAdapter.notifyDataSetChanged();
		// A negative selectedGroupPosition leaves the spinner where it is.
		if (activity.selectedGroupPosition >= 0) {
			activity.issueRangeSpinner.setSelection(activity.selectedGroupPosition);
		}
	}

	@Override
	public void onFailure(String error) {
		ToastUtils.show(activity.context, error);
	}
}
