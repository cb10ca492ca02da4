/*
 * Logs each IM connection status change under the ChatMessageProvider tag, with one fixed message
 * per status. It only writes logs and never changes the manager's state, even when the account is
 * signed in elsewhere.
 */
package com.selvono.android.common.model.provider;

import com.selvono.android.common.utils.ToastUtils;

import io.rong.imlib.RongIMClient;

class ConnectionStatusLogger implements RongIMClient.ConnectionStatusListener {

    final RongIMManager provider;

    ConnectionStatusLogger(RongIMManager provider) {
        this.provider = provider;
    }
    /**
     * 连接状态变化时输出日志。{@link RongIMClient.ConnectionStatusListener.ConnectionStatus}.
     *
     * @param status 网络状态。
     */
    @Override
    public void onChanged(ConnectionStatus status) {
        if (status == ConnectionStatus.CONNECTED)
        {
            ToastUtils.log("ChatMessageProvider", "连接成功");
        }
        else if(status == ConnectionStatus.CONNECTING)
        {
            ToastUtils.log("ChatMessageProvider", "连接中");
        }
        else if(status == ConnectionStatus.UNKNOWN)
        {
            ToastUtils.log("ChatMessageProvider", "未知错误");
        }
        else if(status == ConnectionStatus.NETWORK_UNAVAILABLE)
        {
            ToastUtils.log("ChatMessageProvider", "网络不可用");
        }
        else if(status == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)
        {
            ToastUtils.log("ChatMessageProvider", "用户账户在其他设备登录，本机会被踢掉线。");
        }
        else if(status == ConnectionStatus.LOGIN_ON_WEB)
        {
            ToastUtils.log("ChatMessageProvider", "用户账户在 Web 端登录");
        }
    }
}
