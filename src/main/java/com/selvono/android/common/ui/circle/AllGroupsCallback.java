/*
 * Handles the response to the full group list request made by CircleGroupController. It rebuilds
 * allGroups with a made-up "all public" entry first and the server's groups after it, copies them
 * into displayedGroups, then refreshes the adapter and the status footer. A failure only shows a
 * toast and leaves both lists as they were.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.MyGroupEntity;
import com.selvono.android.common.model.entity.MyGroupListWrapper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

/**
 * Display group list.
 *
 */
class AllGroupsCallback implements ResultCallback<MyGroupListWrapper>
{
	final CircleGroupController owner;

	AllGroupsCallback(CircleGroupController controller)
	{
		owner = controller;
	}

	@Override
	public void onSuccess(MyGroupListWrapper data)
	{
		// 添加"所有组"
		MyGroupEntity myGroupEntity = new MyGroupEntity();
		// The leading entry carries the public circle id, so after a success index 0 of both lists
		// is this entry.
		myGroupEntity.setCircleId(AppContext.getInstance().getCircleManager().getPublicCircleId());
		myGroupEntity
				.setCircleName(owner.activity.getString(R.string.all_public));
		owner.allGroups.clear();
		owner.allGroups.add(myGroupEntity);

		if (data.getResponse() != null && data.getResponse().size() > 0)
		{
			owner.allGroups.addAll(data.getResponse());
		}

		// displayedGroups is the list the adapter was built with, so it is refilled in place
		// rather than replaced.
		owner.displayedGroups.clear();
		owner.displayedGroups.addAll(owner.allGroups);
		owner.adapter.notifyDataSetChanged();
		owner.statusView.setText("已加载全部");
		owner.statusView.showFinished();
	}

	@Override
	public void onFailure(String error)
	{
		ToastUtils.show(owner.activity, error);
	}
}
