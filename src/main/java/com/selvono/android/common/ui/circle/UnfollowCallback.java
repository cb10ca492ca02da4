/*
 * Result of an unfollow request sent by UnfollowClickListener: success shows the follow layout
 * again, hides the cancel-follow layout and sets header.loaded to true, the reverse of
 * FollowCallback; failure shows a toast.
 */
package com.selvono.android.common.ui.circle;

import android.view.View;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

class UnfollowCallback implements ResultCallback<EntityWrapper> {

    final UnfollowClickListener owner;
    
    UnfollowCallback(UnfollowClickListener owner){
        this.owner = owner;
    }
    @Override
    public void onSuccess(EntityWrapper data) {
        owner.header.attentionLayout.setVisibility(View.VISIBLE);
        owner.header.cancelAttentionLayout.setVisibility(View.GONE);
        owner.header.loaded = true;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.show(owner.header.context, msg);
        
    }
   
}
