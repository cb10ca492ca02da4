/*
 * Handles the result of an IM connect attempt for RongIMManager. Success marks the manager
 * connected. Errors are logged and stored in the manager's currentTarget. For TOKEN_INCORRECT
 * only, they also start a fresh token request, and its TokenRequestCallback reconnects through
 * this same manager.
 */
package com.selvono.android.common.model.provider;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.utils.ToastUtils;

import io.rong.imlib.RongIMClient;

class ConnectStatusCallback implements RongIMClient.ConnectCallback {

    final RongIMManager provider;

    ConnectStatusCallback(RongIMManager provider) {
        this.provider = provider;
    }

    /**
     * 连接错误的回调。<br>
     * <p/>
     * 记录错误码；TOKEN 无效时重新获取 TOKEN。
     *
     * @param errorCode 返回连接错误错误码
     * @see ErrorCode
     */
    @Override
    public void onError(ErrorCode errorCode) {
        ToastUtils.log("ChatMessageProvider", errorCode.toString());
        // currentTarget is overwritten with the error code's text on every failure, not only on
        // token errors.
        provider.currentTarget = errorCode.toString();
        if (errorCode == ErrorCode.TOKEN_INCORRECT) {
            AppContext.getInstance().getUserProvider().requestToken(provider.context,
                                                new TokenRequestCallback(this));
        }
    }

    /**
     * 连接成功的回调。
     *
     * @param userId 返回当前连接的用户 Id
     */
    @Override
    public void onSuccess(String userId) {
        provider.connected = true;
    }
}
