/*
 * Result handler for the exchange request that the captcha confirm starts. On success it hands the
 * prize's score back to the screen that opened the prize screen, through the activity result.
 */
package com.selvono.android.common.ui.setting.integral;

import android.content.Intent;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DuiHuanResult;
import com.selvono.android.common.utils.ToastUtils;

/**
 * A done exchange returns result 30002 with the prize's price under "JIFEN" and closes the
 * screen; a refused one shows the server's message.
 */
class ExchangeResultCallback implements ResultCallback<DuiHuanResult> {
    final ActivityPrzeDetail activity;

    ExchangeResultCallback(ActivityPrzeDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DuiHuanResult result) {
        ToastUtils.show(activity, "兑换成功");
        Intent data = new Intent();
        data.putExtra("JIFEN", activity.prize.getScore());
        // setResult comes before finish, so the code and the intent reach the opening screen. A
        // result is set only on success.
        activity.setResult(30002, data);
        activity.finish();
    }

    @Override
    public void onFailure(String errorMessage) {
        // On failure the screen stays open, so the exchange can be tried again.
        ToastUtils.show(activity, errorMessage);
    }
}
