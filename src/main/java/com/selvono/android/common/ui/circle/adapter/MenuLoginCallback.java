/*
 * Login listener handed to LoginActivity when a logged-out user taps the menu button. It keeps a
 * reference to the DynamicMenuClickListener that started the login.
 */
package com.selvono.android.common.ui.circle.adapter;

import com.selvono.android.common.ui.launch.LoginActivity;

class MenuLoginCallback implements LoginActivity.LoginCallback {
    final DynamicMenuClickListener parent;

    MenuLoginCallback(DynamicMenuClickListener menuClickListener) {
        parent = menuClickListener;
    }


    @Override
    public void onLoggedIn() {

    }

}
