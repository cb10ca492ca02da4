/*
 * Login callback bound to a CircleListAdapter; its onLoggedIn does nothing when login reports
 * back.
 */
package com.selvono.android.common.ui.circle.adapter;

import com.selvono.android.common.ui.launch.LoginActivity;

class EmptyLoginCallback implements LoginActivity.LoginCallback {
    final CircleListAdapter owner;

    EmptyLoginCallback(CircleListAdapter owner) {
        this.owner = owner;
    }

    @Override
	public void onLoggedIn() {
    }
}
