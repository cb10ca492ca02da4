/*
 * Receives the result of the token request made after a TOKEN_INCORRECT connect error, and retries
 * the connection through the same RongIMManager.
 */
package com.selvono.android.common.model.provider;

import com.devsmart.android.StringUtils;
import com.selvono.android.common.model.callback.ResultCallback;

class TokenRequestCallback implements ResultCallback {

    final ConnectStatusCallback connectCallback;

    TokenRequestCallback(ConnectStatusCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void onSuccess(Object result) {
        // The raw result is cast to String, so a non-String result throws ClassCastException.
        onTokenReceived((String) result);
    }

    public void onTokenReceived(String result) {
        // connecting is set to true on both success and failure, before any reconnect attempt.
        connectCallback.provider.connecting = true;
        if (!StringUtils.a(result)) {
            connectCallback.provider.connect(result);
        }
    }

    @Override
    public void onFailure(String message) {
        connectCallback.provider.connecting = true;
    }
}
