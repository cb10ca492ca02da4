/*
 * Receives the result of the points exchange that ShareCallbackForY starts after an image share
 * completes; the response code goes to a points toast, and failures are ignored.
 */
package com.selvono.android.common.model.provider;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DuiHuanResult;
import com.selvono.android.common.utils.UIHelper;

class ExchangeResultCallbackY implements ResultCallback<DuiHuanResult> {
    final ShareCallbackForY parent;

    ExchangeResultCallbackY(ShareCallbackForY parent) {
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
