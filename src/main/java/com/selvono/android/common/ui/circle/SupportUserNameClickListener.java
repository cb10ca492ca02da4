/*
 * Opens the home page of the liking user whose name was tapped, using the id and nickname of the
 * user captured at construction.
 */
package com.selvono.android.common.ui.circle;

import android.view.View;

import com.selvono.android.common.model.entity.DynamicSupportUser;
import com.selvono.android.common.ui.homepage.HomePageActivity;

class SupportUserNameClickListener implements View.OnClickListener {
    private final DynamicSupportUser supportUser;
    final DynamicCommentListActivity activity;

    SupportUserNameClickListener(DynamicCommentListActivity host,
            DynamicSupportUser user) {
        this.activity = host;
        this.supportUser = user;
    }

    @Override
    public void onClick(View v) {
        HomePageActivity.launch(activity.context, supportUser.getUserId(),
                supportUser.getNickName());

    }
}
