/*
 * Opens the tapped group user's home page. It passes the adapter's context together with the user
 * ID and nickname of the entity captured when the row was bound.
 */
package com.selvono.android.common.ui.group.adapter;

import android.view.View;

import com.selvono.android.common.model.entity.GroupUserEntity;
import com.selvono.android.common.ui.homepage.HomePageActivity;

class GroupUserClickListener implements View.OnClickListener {
	final GroupUserAdapter adapter;
	private final GroupUserEntity entity;

	GroupUserClickListener(GroupUserAdapter adapter, GroupUserEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View view) {
		HomePageActivity.launch(adapter.context, entity.getUserId(),entity.getNickName());
	}
}
