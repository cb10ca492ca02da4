/*
 * Contacts screen that sets its titles and hands all list behaviour to a FriendsListController,
 * forwarding every map event from the event bus to it. It registers with the bus in onCreate. In
 * onDestroy it unregisters before destroying the controller, so no further event is forwarded to a
 * destroyed controller.
 */
package com.selvono.android.common.ui.friends;

import android.os.Bundle;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.rrsy.R;

import java.util.Map;

public class MyFriendsActivity extends BaseActivity {

	private EventBus eventBus;
	
	private FriendsListController eventHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		eventBus = EventBus.getDefault();
		eventBus.register(this);
		initTitles();
		initHandler();
	}
	
	private void initTitles(){
		titleBar.setTitle(getString(R.string.contacts));
		titleBar.setRightText(getString(R.string.title_add_friends));
	}
	
	private void initHandler(){
		eventHandler  = new FriendsListController(this, null);
	}
	

	public void onEventMainThread(Map<String, Object> params) {
		eventHandler.onEvent(params);
    }
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_fragment_friends;
	}

	@Override
	public void onDestroy() {
		eventBus.unregister(this);
		eventHandler.onDestroy();
		super.onDestroy();
	}

}
