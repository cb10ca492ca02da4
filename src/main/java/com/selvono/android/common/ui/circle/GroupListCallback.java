/*
 * Handles a group search response, including pages fetched by PullUpLoader. A non-empty response
 * replaces searchResults, records its size in itemCount and shows it in displayedGroups. An empty
 * one clears the list and shows a "group not found" message. Failure only shows a toast.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.MyGroupListWrapper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;

/**
 * Display searched group list.
 *
 */
class GroupListCallback implements ResultCallback<MyGroupListWrapper>
{
	final CircleGroupController owner;

	GroupListCallback(CircleGroupController controller)
	{
		owner = controller;
	}

	@Override
	public void onSuccess(MyGroupListWrapper data)
	{
		// itemCount is reset first, so an empty response stops PullUpLoader from asking for more
		// pages.
		owner.itemCount = 0;
		owner.displayedGroups.clear();
		if (data.getResponse() != null && data.getResponse().size() > 0)
		{
			owner.searchResults.clear();
			// searchResults now refers to the response's own list; each load replaces the shown
			// items instead of adding to them.
			owner.searchResults = data.getResponse();

			owner.itemCount = owner.searchResults.size();

			// A response no larger than one page is marked as everything loaded; for example, 15
			// results with a page size of 20 show "all loaded".
			if (owner.itemCount <= UIHelper.getDefaultPageSize())
			{
				owner.statusView.showFinished();
				owner.statusView.setText("已加载全部");
			}

			owner.displayedGroups.addAll(owner.searchResults);
			owner.adapter.notifyDataSetChanged();
		}
		else
		{
			owner.adapter.notifyDataSetChanged();
			owner.statusView.setText("很抱歉，无法找到该组。");
			owner.statusView.showFinished();
		}
	}

	@Override
	public void onFailure(String error)
	{
		ToastUtils.show(owner.activity, error);
	}
}
