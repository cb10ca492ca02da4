/*
 * Opens the home page of the given DynamicSupportUser through HomePageActivity.launch, with no
 * login check.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.view.View;

import com.selvono.android.common.model.entity.DynamicSupportUser;
import com.selvono.android.common.ui.homepage.HomePageActivity;

class OpenUserClickListener implements View.OnClickListener {

    final DynamicListAdapter owner;
    private final DynamicSupportUser user;
    private final String nickName;

    OpenUserClickListener(DynamicListAdapter owner, DynamicSupportUser user, String nickName) {
        this.owner = owner;
        this.user = user;
        this.nickName = nickName;
    }

    @Override
    public void onClick(View v) {
        // The nickname comes from the constructor argument, not from the user object.
        HomePageActivity.launch(owner.activity, user.getUserId(), nickName);
    }

}
