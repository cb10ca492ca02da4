/*
 * Applies the result of a like toggle to the dynamic: sets the like count and supporter list from
 * the response, flips isSupport and redraws the like views. The like button is re-enabled after
 * both success and failure.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.SupportUserListWrapper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

class SupportCallback implements ResultCallback<SupportUserListWrapper> {
    final DynamicCommentListActivity activity;
    /**
     * A value of 1 shows the points toast after success; any other value suppresses it.
     */
    private final int showScore;

    SupportCallback(DynamicCommentListActivity host, int showScore) {
        this.activity = host;
        this.showScore = showScore;
    }

    @Override
    public void onSuccess(SupportUserListWrapper result) {
        // 赞成功

        activity.dynamicDetail.setSupportNum(result.getTotalsize());
        activity.dynamicDetail.setSupports(result.getResponse()
                .getSupportList());
        // 修改赞的标志
        activity.dynamicDetail.setIsSupport(!activity.dynamicDetail
                .isIsSupport());

        // 修改赞图标
        activity.updateSupportViews();

        if (showScore == 1)
            UIHelper.showPointsToast(activity.context, result.getResponse().getScore());

        // Re-enabling the button here and in onFailure lets the user tap again once each request
        // has completed.
        activity.findViewById(R.id.lin_support_dynamic).setClickable(true);
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.show(activity, msg);
        activity.findViewById(R.id.lin_support_dynamic).setClickable(true);
    }

}
