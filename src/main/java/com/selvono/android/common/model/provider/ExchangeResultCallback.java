/*
 * Receives the result of the points exchange that ShareCallbackForX starts after a text share
 * completes, and shows a points toast for the response code using the share task's context.
 */
package com.selvono.android.common.model.provider;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DuiHuanResult;
import com.selvono.android.common.utils.UIHelper;

class ExchangeResultCallback implements ResultCallback<DuiHuanResult> {
    final ShareCallbackForX parent;

    ExchangeResultCallback(ShareCallbackForX parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(DuiHuanResult result) {
        int rc = result.getResponse().intValue();
        UIHelper.showPointsToast(parent.holder.context, rc);
    }

    @Override
    public void onFailure(String error) {
    }
}
