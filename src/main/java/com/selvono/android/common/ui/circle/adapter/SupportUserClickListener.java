/*
 * Opens the home page of one liking user, with that user's id and nickname and the adapter's
 * context, when a row of SupportUserAdapter is tapped.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.view.View;

import com.selvono.android.common.model.entity.DynamicSupportUser;
import com.selvono.android.common.ui.homepage.HomePageActivity;

class SupportUserClickListener implements View.OnClickListener {
    final SupportUserAdapter owner;

    private final DynamicSupportUser user;

    SupportUserClickListener(SupportUserAdapter owner, DynamicSupportUser user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
	public void onClick(View v) {
        HomePageActivity.launch(owner.context, user.getUserId(), user.getNickName());
    }
}
