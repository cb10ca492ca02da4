/*
 * Opens GroupInfoActivity from the controller's activity, passing the controller's circle id and
 * its myGroup value.
 */
package com.selvono.android.common.ui.circle;

import android.view.View;

import com.selvono.android.common.ui.group.GroupInfoActivity;

class GroupInfoClickListener implements View.OnClickListener {
	
	final CircleDynamicController circleActivity;
	GroupInfoClickListener(CircleDynamicController circleActivity){
		this.circleActivity = circleActivity;
	}
	
	@Override
	public void onClick(View v) {
		GroupInfoActivity.launch(circleActivity.activity, circleActivity.circleId, circleActivity.myGroup);
	}
}
