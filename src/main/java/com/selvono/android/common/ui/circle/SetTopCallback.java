/*
 * Handles the reply to a pin request. On success it sets the pin menu item to state 1, marks the
 * activity and its shared detail as pinned, redraws the header, posts the detail on the activity's
 * event bus and shows a toast. On failure it shows the server's message.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

class SetTopCallback implements ResultCallback<EntityWrapper> {

	final DynamicCommentListActivity.HeaderClickListener holder;
	SetTopCallback(DynamicCommentListActivity.HeaderClickListener holder) {
		this.holder = holder;
	}

	@Override
	public void onSuccess(EntityWrapper result) {
		holder.activity.popupMenu.setItemState(R.id.im_top,1);
		holder.activity.isTop = true;
		holder.activity.dynamicDetail.setIsTop(holder.activity.isTop);
		holder.activity.showTitleOrContent();
		holder.activity.eventBus.post(holder.activity.dynamicDetail);
		ToastUtils.show(holder.activity.context, "置顶成功");
	}

	@Override
	public void onFailure(String error) {
		ToastUtils.show(holder.activity.context, error);
	}

}
