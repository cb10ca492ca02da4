/*
 * Login callback for the task screen. Once login finishes it calls owner.inviteFriend again, so
 * the invite that needed a login carries on without another tap.
 */
package com.selvono.android.common.ui.setting.integral;

import com.selvono.android.common.ui.launch.LoginActivity;

/**
 * After the login that sharing asked for, the invite is started again.
 */
class LoginCompleteCallback implements LoginActivity.LoginCallback {
    final ActivityMineInfo owner;

    LoginCompleteCallback(ActivityMineInfo object) {
        owner = object;
    }

    @Override
    public void onLoggedIn() {
        owner.inviteFriend();
    }
}
