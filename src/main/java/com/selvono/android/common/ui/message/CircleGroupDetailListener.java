/*
 * Click handler that opens the circle behind a system message row by passing the row's extra
 * entity to the activity's enterCircle; unlike the reply listeners, it records no row position or
 * holder.
 */
package com.selvono.android.common.ui.message;

import android.view.View;

import com.selvono.android.common.model.entity.ContentCircleGroupExtraEntity;

class CircleGroupDetailListener implements View.OnClickListener {

	private final ContentCircleGroupExtraEntity extra;

	final SystemMsgActivity.SystemMsgAdapter adapter;

	CircleGroupDetailListener(SystemMsgActivity.SystemMsgAdapter adapter,
							  ContentCircleGroupExtraEntity extra) {
		this.adapter = adapter;
		this.extra = extra;
	}

	@Override
	public void onClick(View view) {
		adapter.activity.enterCircle(extra);
	}
}
