/*
 * Login callback that keeps a reference to its DynamicListAdapter and can be passed to
 * LoginActivity.
 */
package com.selvono.android.common.ui.circle.adapter;

import com.selvono.android.common.ui.launch.LoginActivity;

class SupportLoginCallback implements LoginActivity.LoginCallback {

    final DynamicListAdapter owner;
    
    SupportLoginCallback(DynamicListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoggedIn() {

    }

}
