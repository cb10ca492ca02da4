/*
 * Result of a follow request sent by FollowClickListener: success hides the follow layout, shows
 * the cancel-follow layout and sets header.loaded to true; failure shows the message as a toast.
 */
package com.selvono.android.common.ui.circle;

import android.view.View;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

class FollowCallback implements ResultCallback<EntityWrapper> {
    final FollowClickListener owner;
    FollowCallback(FollowClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onSuccess(EntityWrapper wrapper) {
        owner.header.attentionLayout.setVisibility(View.GONE);
        owner.header.cancelAttentionLayout.setVisibility(View.VISIBLE);
        owner.header.loaded = true;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.show(owner.header.context, msg);  
    }
    
}
