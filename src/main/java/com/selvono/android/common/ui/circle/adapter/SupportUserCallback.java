/*
 * Handles the result of a support request for one list item. On success the item's support count,
 * supporter list and support flag are updated and the list redraws; on failure a toast shows the
 * message. Both paths make the support view clickable again.
 */
package com.selvono.android.common.ui.circle.adapter;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.SupportUserListWrapper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;

class SupportUserCallback implements ResultCallback<SupportUserListWrapper> {
    final DynamicListAdapter owner;
    private final DynamicListAdapter.DynamicViewHolder holder;
    private final int position;

    SupportUserCallback(DynamicListAdapter owner, DynamicListAdapter.DynamicViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onSuccess(SupportUserListWrapper data) {
        holder.supportView.setClickable(true);
        DynamicDetail detail = owner.details.get(position);
        // The count comes from the server's total rather than from a local increment.
        detail.setSupportNum(data.getTotalsize());
        detail.setSupports(data.getResponse().getSupportList());
        // The flag is flipped locally rather than read from the response; for example, false
        // becomes true, which then plays the in animation and shows the points toast.
        detail.setIsSupport(!detail.isIsSupport());
        owner.notifyDataSetChanged();
        if(detail.isIsSupport()){
            UIHelper.playHandAnimIn(holder.supportView);
            UIHelper.showPointsToast(owner.activity, data.getResponse().getScore());
        } else {
            UIHelper.playHandAnimOut(holder.supportView);
        }
    }

    @Override
    public void onFailure(String message) {
        holder.supportView.setClickable(true);
        ToastUtils.show(owner.activity, message);
    }
}
