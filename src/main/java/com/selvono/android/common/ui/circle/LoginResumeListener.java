/*
 * Login callback for DynamicCommentListActivity whose onLoggedIn is empty, so login triggers
 * nothing here.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.ui.launch.LoginActivity;

class LoginResumeListener implements LoginActivity.LoginCallback {
    final DynamicCommentListActivity activity;

    LoginResumeListener(DynamicCommentListActivity host) {
        this.activity = host;
    }

    @Override
    public void onLoggedIn() {
    }

}
