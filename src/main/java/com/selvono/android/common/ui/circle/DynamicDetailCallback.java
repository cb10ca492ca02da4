/*
 * Binds a loaded dynamic detail into the activity and shows the no-more footer. onRefreshComplete
 * runs only for a non-null response, while bindDetail receives the result even when it is null.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicDetailWapper;
import com.selvono.android.common.utils.ToastUtils;

class DynamicDetailCallback implements ResultCallback<DynamicDetailWapper> {
    final DynamicCommentListActivity activity;

    DynamicDetailCallback(DynamicCommentListActivity host) {
        this.activity = host;
    }

    @Override
    public void onSuccess(DynamicDetailWapper result) {
        if (result != null && result.getResponse() != null) {
            activity.onRefreshComplete();

        }

        activity.bindDetail(result);

        activity.listPager.showNoMore();

    }

    @Override
    public void onFailure(String msg) {
        // Setting loadFinished lets RefreshLoadMoreListener start a new request, since it requires
        // isLoadFinished().
        activity.setLoadFinished(true);
        ToastUtils.show(activity, msg);
    }

}
