/*
 * Login callback that ActionClickListener passes to LoginActivity when the tap comes from a
 * logged-out user; it keeps a reference to that listener.
 */
package com.selvono.android.common.ui.circle.adapter;

import com.selvono.android.common.ui.launch.LoginActivity;

class ActionLoginCallback implements LoginActivity.LoginCallback {

    final ActionClickListener parent;

    ActionLoginCallback(ActionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onLoggedIn() {

    }

}
