/*
 * Reloads the dynamic detail: shows or hides the detail views depending on whether a response
 * arrived, passes the result to bindDetail in both cases, then dismisses the loading dialog.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicDetailWapper;
import com.selvono.android.common.model.image.NetworkUtils;
import com.selvono.android.common.utils.ToastUtils;

class DynamicDetailReloadCallback implements ResultCallback<DynamicDetailWapper> {
    final DynamicCommentListActivity activity;

    DynamicDetailReloadCallback(DynamicCommentListActivity host) {
        this.activity = host;
    }

    @Override
    public void onSuccess(DynamicDetailWapper result) {


        if (result != null && result.getResponse() != null) {
            activity.setDetailVisible(true);

            // With a response but no network, the footer is put in its load-more state.
            if (!NetworkUtils.isNetworkAvailable(activity))
                activity.listPager.showMore();

        } else {
            activity.setDetailVisible(false);
        }

        activity.bindDetail(result);

        activity.loadingDialog.dismiss();

    }

    @Override
    public void onFailure(String msg) {
        activity.setLoadFinished(true);
        ToastUtils.show(activity, msg);
    }

}
