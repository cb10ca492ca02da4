/*
 * Login callback tied to a HeaderClickListener; its onLoggedIn is empty, so finishing login
 * triggers no action here.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.ui.launch.LoginActivity;

class DynamicLoginSkipListener implements LoginActivity.LoginCallback {
    final DynamicCommentListActivity.HeaderClickListener host;

    DynamicLoginSkipListener(DynamicCommentListActivity.HeaderClickListener host) {
        this.host = host;
    }

    @Override
    public void onLoggedIn() {
    }

}
