/*
 * Join button handler: only when logged in does it call joinGroup with the header's circleId and a
 * new JoinGroupCallback; when logged out the click has no effect.
 */
package com.selvono.android.common.ui.circle;

import android.app.Activity;
import android.view.View;

import com.selvono.android.common.model.AppContext;

/**
 * 加入群组的点击事件
 */
class JoinGroupClickListener implements View.OnClickListener{
    
    final CircleHeader header;
    
    JoinGroupClickListener(CircleHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        if (AppContext.getInstance().getAccountManager().isLoggedIn()) {
            AppContext.getInstance().getGroupApi().joinGroup((Activity) header.context,new JoinGroupCallback(this), header.circleId);
        }
        
    }
}
