/*
 * Opens the home page of the dynamic's user, requiring login first. A logged-in tap starts
 * HomePageActivity with that user's id and nickname. A logged-out tap opens login with a
 * UserLoginCallback, which starts the same page afterwards.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.content.Intent;
import android.view.View;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.ui.homepage.HomePageActivity;
import com.selvono.android.common.ui.launch.LoginActivity;

class UserClickListener implements View.OnClickListener {

    final DynamicListAdapter owner;
    private final DynamicDetail detail;

    UserClickListener(DynamicListAdapter owner, DynamicDetail detail) {
        this.owner = owner;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (AppContext.getInstance().getAccountManager().isLoggedIn()) {
            Intent intent = new Intent(owner.activity, HomePageActivity.class);
            // The extra keys userid and nickname match those in UserLoginCallback, so both paths
            // open the page the same way.
            intent.putExtra("userid", detail.getUserId());
            intent.putExtra("nickname", detail.getNickName());
            owner.activity.startActivity(intent);
        } else {
            LoginActivity.startWithListener(owner.activity, true, new UserLoginCallback(this, detail));

        }
    }

}
