/*
 * Hosts the group list, whose loading and event handling live in CircleGroupController, and ties
 * the fragment's lifecycle to it. It registers with the default EventBus in onCreate and creates
 * the controller in onActivityCreated. Map events are forwarded to the controller, and onDestroy
 * detaches it from the static NetBroadcastReceiver.listeners and unregisters.
 */
package com.selvono.android.common.ui.fragment;

import android.os.Bundle;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.ui.base.BaseFragment;
import com.selvono.android.common.ui.base.NetBroadcastReceiver;
import com.selvono.android.common.ui.circle.CircleGroupController;
import com.selvono.android.rrsy.R;

import java.util.Map;

/**
 * 群
 */
public class FragmentDiscoverActivity extends BaseFragment {

	private CircleGroupController helper;
	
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
		initHelper();
	}

	private void initHelper() {
		helper = new CircleGroupController(activity, this);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_my_group_list;
	}
	
	/**
	 * helper exists only from onActivityCreated on, so a Map event delivered before then finds it
	 * null.
	 */
	public void onEventMainThread(Map<String, Object> eventResult) {
		helper.onGroupEvent(eventResult);
		return ;
	}

	@Override
	public void onDestroy() {
		NetBroadcastReceiver.listeners.remove(helper);
		if (eventBus != null) {
			eventBus.unregister(this);
		}
		super.onDestroy();
	}
}
