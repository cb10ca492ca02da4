/*
 * Click handler for the reject button on a circle join message row. It stores the clicked row on
 * the shared activity, then sends a join reply for the entry's circle. The result goes to an
 * ApplyRejectCallback, which is given only the activity.
 */
package com.selvono.android.common.ui.message;

import android.view.View;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.ContentCircleGroupExtraEntity;

class RejectCircleJoinListener implements View.OnClickListener {

	private final int position;

	private final ContentCircleGroupExtraEntity extra;

	private final SystemMsgActivity.ViewHolder holder;

	final SystemMsgActivity.SystemMsgAdapter adapter;

	RejectCircleJoinListener(SystemMsgActivity.SystemMsgAdapter adapter, int position,
							 SystemMsgActivity.ViewHolder holder, ContentCircleGroupExtraEntity extra) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
		this.extra = extra;
	}

	@Override
	public void onClick(View view) {
		// The callback made below keeps this row, so a click on another row before the reply
		// leaves it as it is.
		adapter.activity.position = position;
		// These activity fields are shared by every row, so they hold the row of the latest click
		// handled by any of the join listeners.
		adapter.activity.currentHolder = holder;
		// The final 0 is the reply value; the accept listener makes the same call with 1.
		AppContext
				.getInstance()
				.getCircleManager()
				.replyCircleJoin(adapter.activity,
						new ApplyRejectCallback(adapter.activity),
						Integer.valueOf(extra.getCircleId()), 0);
	}
}
