/*
 * Lists a circle's members in a pull-to-refresh list and lets managers add more. initViews builds
 * the empty list, its adapter and the ListLoader. initData then reads the extras, shows loading,
 * requests the first page into memberListCallback and attaches GroupMemberLoadMoreListener.
 * Managers get an add-person icon that opens UserSelectActivity with memberSelector. On back, the
 * static resultCallback is notified only when hasChanged is true.
 */
package com.selvono.android.common.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.GroupUserEntity;
import com.selvono.android.common.model.entity.GroupUserListWrapper;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.base.ListLoader;
import com.selvono.android.common.ui.group.adapter.GroupUserAdapter;
import com.selvono.android.common.ui.group.contacts.UserSelectHandler;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组成员界面
 * 
 */
public class GroupMemberListActivity extends BaseActivity implements View.OnClickListener {
	PullToRefreshListView listView;
	ListLoader listHelper;
	GroupUserAdapter memberAdapter;

	List<GroupUserEntity> members;

	int circleId;
	boolean isManager;
	boolean hasChanged;
	UserSelectHandler memberSelector;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initData();
	}

	private void initData() {
		// Starts false for each new screen, so a back press with no change notifies nobody.
		this.hasChanged = false;

		circleId = getIntent().getIntExtra("circleId", 0);
		// Read from the "isIsManager" extra; it defaults to false, which leaves out the add icon.
		isManager = getIntent().getBooleanExtra("isIsManager", false);
		memberSelector = new UserSelectHandler(this, circleId, this.memberSelectListener);

		listHelper.showLoading();
		// The same call GroupMembersActivity makes, with the last argument fixed at 1 here.
		AppContext.getInstance().getPostRequest().loadGroupMembers(this, this.memberListCallback, circleId, 0, 1);

		listView.setOnRefreshListener(new GroupMemberLoadMoreListener(this));

		if (isManager) {
			TitleBarHelper.setRightIcon(R.drawable.add_person);
			TitleBarHelper.setRightIconClickListener(this);
		}
	}

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.list_group_members);
		// Created before the adapter, which is constructed with this list.
		members = new ArrayList<GroupUserEntity>();
		memberAdapter = new GroupUserAdapter(this, members);
		listView.setAdapter(memberAdapter);
		listHelper = new ListLoader(this, listView.getRefreshableView());

		TitleBarHelper.setTitleRes(R.string.title_activity_group_member_list);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_group_member_list;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lin_header_right1:
			// No close listener is passed here.
			UserSelectActivity.launch(this, memberSelector, null);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// notify last activity only if some thing has been changed
		if (this.hasChanged && GroupMemberListActivity.resultCallback != null) {
			Intent intent = new Intent();
			GroupMemberListActivity.resultCallback.onResult(intent);
		}
		super.onBackPressed();
	}

	/*
	 * 以下初始化所需 callback
	 */
	ResultCallback<GroupUserListWrapper> memberListCallback = new GroupMemberListCallback(
			this);
	UserSelectHandler.SelectionDoneListener memberSelectListener = new GroupMemberRetryListener(
			this);

	/**
	 * Static, so one value is shared by every instance and is kept after the activity finishes. No
	 * code in this class assigns it.
	 */
	static ActivityResultCallback resultCallback;
}
