/*
 * Follow button handler: when logged in, it calls setAttention with the header's circle detail id
 * and the value 1, reporting to a new FollowCallback; otherwise it opens login with a
 * FollowLoginCallback that holds this listener.
 */
package com.selvono.android.common.ui.circle;

import android.app.Activity;
import android.view.View;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.ui.launch.LoginActivity;

class FollowClickListener implements View.OnClickListener {
    
    final CircleHeader header;
    FollowClickListener(CircleHeader header){
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        if (AppContext.getInstance().getAccountManager().isLoggedIn()) {
            header.circleService.setAttention((Activity) header.context, 
                    new FollowCallback(this), header.circleDetail.getId(), 1);
        } else {
            LoginActivity.startWithListener((Activity) header.context, true, new FollowLoginCallback(this));
        }
    }


}
