/*
 * Shows a circle's post list, with the list work delegated to CircleDynamicController. It reads
 * the circle id, name and group flag from the intent and subscribes to EventBus events. It
 * forwards activity results and events to the controller and shows score toasts. Group circles get
 * a title-bar edit icon that opens DynamicPostActivity. On back, the input footer is closed and
 * the controller finishes with its result; on destroy, the activity unsubscribes and removes the
 * controller from NetBroadcastReceiver.listeners.
 */
package com.selvono.android.common.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.base.NetBroadcastReceiver;
import com.selvono.android.common.ui.base.inputfooter.FooterModule;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.Map;

public class CircleDynamicListActivity extends BaseActivity implements View.OnClickListener {

	boolean isGroup;
	String circleName;
	int circleId;

	private EventBus eventBus;
	CircleDynamicController adapter;
	private FooterModule inputFooter;

	public CircleDynamicListActivity() {
		// The bus is taken in the constructor so it is ready when onCreate registers.
		eventBus = EventBus.getDefault();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		eventBus.register(this);
		circleId = getIntent().getIntExtra("CircleId", 0);
		circleName = getIntent().getStringExtra("CircleName");
		isGroup = getIntent().getBooleanExtra("IsGroup", false);
		titleBar.setTitle(circleName);
		// The controller needs circleId and isGroup, so the extras are read first.
		adapter = new CircleDynamicController(this, circleId, null, isGroup);
		setupTitleBar();
	}
	
	private void setupTitleBar() {
		// Only group circles get the post icon and its click handling.
		if (isGroup) {
			titleBar.setRightIcon(R.drawable.icon_titlebar_edit);
			titleBar.setRightIconClickListener(this);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_circle_dynamic_list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The controller sees the result before the base class does, including results for request
		// code 20101.
		adapter.handleActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// The footer is closed before finishWithResult runs and before the back press is handled.
		hideInputFooter();
		adapter.finishWithResult();
		super.onBackPressed();
	}

	private void hideInputFooter() {
		// The footer is fetched from the controller on each back press, and may be null.
		this.inputFooter = this.adapter.getInputFooter();
		if(inputFooter != null && this.inputFooter.isOpen())
			this.inputFooter.hide();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lin_header_right1:
				Intent intent = new Intent(this, DynamicPostActivity.class);
				intent.putExtra("circleId", AppContext.getInstance().getCircleDataApi().getCurrentCircleId());
				intent.putExtra("circleGroupId", circleId);
				// The post screen receives both the API's current circle id and this screen's
				// circleId as the group id.
				startActivityForResult(intent, 20101);
				break;
		}
	}
	
	/**
	 * The controller handles the post first, then the score toast is shown.
	 */
	public void onEventMainThread(DynamicDetail dynamicDetail) {
		adapter.onEvent(dynamicDetail);

		UIHelper.showPointsToast(this, dynamicDetail.getScore());
	}

	public void onEventMainThread(Map<String, Object> map) {
		if (map.containsKey("posting")) {
			adapter.mergeLocalPosts();
			// The "posting" value is unboxed to int, so it must be a non-null Integer.
			int score = (Integer) map.get("posting");
			UIHelper.showPointsToast(this, score);
		}
		// Every map is forwarded to the controller, whether or not it has "posting".
		adapter.onEvent(map);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		eventBus.unregister(this);
		// The controller is removed from NetBroadcastReceiver.listeners so it gets no callbacks
		// after the activity is gone.
		NetBroadcastReceiver.listeners.remove(adapter);
	}
}
