/*
 * Shows the user's groups through MyGroupListView, which also receives every Map event from the
 * default EventBus. Registration happens in onCreate and is undone in onDestroy, which also
 * removes the presenter from the static NetBroadcastReceiver.listeners.
 */
package com.selvono.android.common.ui.fragment;

import android.os.Bundle;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.ui.base.BaseFragment;
import com.selvono.android.common.ui.base.NetBroadcastReceiver;
import com.selvono.android.common.ui.group.MyGroupListView;
import com.selvono.android.rrsy.R;

import java.util.Map;

public class FragmentGroupActivity extends BaseFragment {
	private MyGroupListView groupPresenter;
	private EventBus eventBus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		eventBus = EventBus.getDefault();
		eventBus.register(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initGroup();
	}

	private void initGroup() {
		groupPresenter = new MyGroupListView(activity, this);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_my_groups_list;
	}

	public void onEventMainThread(Map<String, Object> eventResult) {
		groupPresenter.onGroupChanged(eventResult);
		return;
	}

	@Override
	public void onDestroy() {
		eventBus.unregister(this);
		NetBroadcastReceiver.listeners.remove(groupPresenter);
		super.onDestroy();
	}

	/**
	 * Before onActivityCreated there is no presenter, so the call does nothing; after that it
	 * reloads the groups.
	 */
	public void refresh() {
		if(groupPresenter != null) {
			groupPresenter.loadGroups();
		}
	}
}
