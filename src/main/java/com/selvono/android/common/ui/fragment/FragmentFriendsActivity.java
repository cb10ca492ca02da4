/*
 * Shows the friend list through FriendsListController. This plain support Fragment inflates its
 * own layout instead of using BaseFragment. Registering with EventBus in onCreate is paired with
 * unregistering in onDestroy, where the controller also gets its own onDestroy call.
 */
package com.selvono.android.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.ui.friends.FriendsListController;
import com.selvono.android.rrsy.R;

import java.util.Map;

public class FragmentFriendsActivity extends Fragment {
	private FriendsListController friendsPresenter;
	EventBus eventBus;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.activity_fragment_friends,
				container, false);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initFriends();
	}

	private void initFriends() {
		// The controller is created only here, so onDestroy checks for null in case setup never
		// got this far.
		friendsPresenter = new FriendsListController(getActivity(),this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		eventBus = EventBus.getDefault();
		eventBus.register(this);
	}

	@Override
	public void onDestroy() {
		eventBus.unregister(this);
		if (friendsPresenter != null) {
			friendsPresenter.onDestroy();
		}
		super.onDestroy();
	}
	
	/**
	 * Map events go straight to the controller; an event arriving before onActivityCreated would
	 * find it unset.
	 */
	public void onEventMainThread(Map<String, Object> eventResult) {
		friendsPresenter.onEvent(eventResult);
		return ;
	}
}
