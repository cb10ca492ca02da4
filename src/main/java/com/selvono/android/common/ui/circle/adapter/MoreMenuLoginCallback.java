/*
 * Login listener handed to LoginActivity when a logged-out user taps the "more" button. It keeps a
 * reference to the DynamicMoreMenuListener that started the login.
 */
package com.selvono.android.common.ui.circle.adapter;

import com.selvono.android.common.ui.launch.LoginActivity;

class MoreMenuLoginCallback implements LoginActivity.LoginCallback {
    final DynamicMoreMenuListener parent;

    MoreMenuLoginCallback(DynamicMoreMenuListener moreMenuListener) {
        parent = moreMenuListener;
    }


    @Override
    public void onLoggedIn() {

    }

}
