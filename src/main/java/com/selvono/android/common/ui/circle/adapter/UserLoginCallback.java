/*
 * Runs after a login started by UserClickListener and starts HomePageActivity for the captured
 * DynamicDetail's user id and nickname. It reaches the activity through the parent listener's
 * adapter, so the page opens from the same activity that started the login.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.content.Intent;

import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.ui.homepage.HomePageActivity;
import com.selvono.android.common.ui.launch.LoginActivity;

class UserLoginCallback implements LoginActivity.LoginCallback {

    final UserClickListener parent;
    private final DynamicDetail detail;

    UserLoginCallback(UserClickListener parent, DynamicDetail detail) {
        this.parent = parent;
        this.detail = detail;
    }

    @Override
    public void onLoggedIn() {
        Intent intent = new Intent(parent.owner.activity, HomePageActivity.class);
        intent.putExtra("userid", detail.getUserId());
        intent.putExtra("nickname", detail.getNickName());
        parent.owner.activity.startActivity(intent);
    }

}
