/*
 * Login callback tied to a HeaderClickListener; its onLoggedIn is empty, so finishing login starts
 * nothing here.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.ui.launch.LoginActivity;

class DynamicLoginCancelListener implements LoginActivity.LoginCallback {
    final DynamicCommentListActivity.HeaderClickListener host;

    DynamicLoginCancelListener(DynamicCommentListActivity.HeaderClickListener host) {
        this.host = host;
    }

    @Override
    public void onLoggedIn() {

    }

}
