/*
 * Shows the logged-in user's home page in a parallax list, built by HomePageHeader from that list
 * and the current user's id. The layout comes from BaseFragment through getLayoutResId. Setup that
 * depends on the view, and the EventBus registration, happen in onActivityCreated.
 */
package com.selvono.android.common.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.HomePageDetail;
import com.selvono.android.common.ui.base.BaseFragment;
import com.selvono.android.common.ui.homepage.HomePageHeader;
import com.selvono.android.common.ui.homepage.ParallaxScollListView;
import com.selvono.android.rrsy.R;

public class FragmentHomePageActivity extends BaseFragment {
	private ParallaxScollListView homeList;
	/**
	 * Fetched when the fragment is built, so registering and unregistering use the same bus
	 * instance.
	 */
	EventBus eventBus = EventBus.getDefault();
	private HomePageHeader homePresenter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registered here and unregistered in onDestroyView.
		eventBus.register(this);
		homeList = (ParallaxScollListView) contentView.findViewById(R.id.my_homepage);
		// Needs a current user. The id is read once, when the view is set up.
		int userId = AppContext.getInstance().getUserManager().getCurrentUser().getMyUserId();
		homePresenter = new HomePageHeader(activity, inflater, null, homeList, userId);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public void onEventMainThread(HomePageDetail homeEvent) {
		
	}
	
	@Override
	public int getLayoutResId() {
		return R.layout.activity_home_page;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		eventBus.unregister(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
