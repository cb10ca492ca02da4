/*
 * Cancel-follow handler: it calls setAttention with the header's circle detail id and 0, where
 * FollowClickListener passes 1, reporting to a new UnfollowCallback; it makes no login check.
 */
package com.selvono.android.common.ui.circle;

import android.app.Activity;
import android.view.View;

class UnfollowClickListener implements View.OnClickListener{
    
    final CircleHeader header;
    
    UnfollowClickListener(CircleHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        header.circleService.setAttention((Activity) header.context, 
                new UnfollowCallback(this), header.circleDetail.getId(), 0);
    }
}
