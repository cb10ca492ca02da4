/*
 * Login callback that CircleHeader.onClick gives to LoginActivity; once the user logs in, it
 * reloads the circle detail through the header's loadDetail.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.ui.launch.LoginActivity;

class HeaderLoginCallback implements LoginActivity.LoginCallback {

    final CircleHeader header;

    HeaderLoginCallback(CircleHeader header) {
        this.header = header;
    }

    @Override
    public void onLoggedIn() {
        header.loadDetail();
    }

}
