/*
 * Feeds an invite-content reply for AddMemberSelectActivity into the share flow. The reply is kept
 * in activity.inviteContent. The same errorLogger is handed to ShareHelper, so the step and
 * parameter set here go along with the share.
 */
package com.selvono.android.common.ui.group;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.CircleGroupInviteContentWrapper;
import com.selvono.android.common.ui.widget.ShareHelper;
import com.selvono.android.common.utils.ToastUtils;

/**
 * Records the invite response on the activity and updates errorLogger's step and request
 * parameter. It then opens sharing with the circle icon, owner name and member count.
 */
class GroupInviteCallback implements ResultCallback<CircleGroupInviteContentWrapper> {
    AddMemberSelectActivity activity;

    GroupInviteCallback(AddMemberSelectActivity outter) {
        activity = outter;
    }

    @Override
    public void onSuccess(CircleGroupInviteContentWrapper circleGroupInviteContentWrappper) {
        // A null wrapper or a null response does nothing: no share opens and no message is shown.
        if (circleGroupInviteContentWrappper != null
                && circleGroupInviteContentWrappper.getResponse() != null) {

            activity.inviteContent = circleGroupInviteContentWrappper.getResponse();
            activity.errorLogger.setStep("选择微信好友");
            activity.errorLogger.setRequestParameter(" InviteUrl： "
                    + activity.inviteContent.getInviteUrl());
            String imageIcon = activity.inviteContent.getCircleIcon();
            // The title puts the owner nickname on one line and the member count on the next; a
            // count of 12 appears as 12 followed by the unit text.
            String name = "圈主：" + activity.inviteContent.getNickName()
                    + "\n成员：" + activity.inviteContent.getMemberCount() + "人";
            String url = activity.inviteContent.getInviteUrl();
            String description = activity.inviteContent.getContent();
            // The constant 4 and the step text go to ShareHelper as given, together with the
            // activity's circleId and its context.
            ShareHelper.shareWithIcon(activity.context, 4, imageIcon, name,
                    url, description, activity.circleId, activity.errorLogger, "选择微信好友");
        }
    }

    @Override
    public void onFailure(String message) {
        // Failure only shows a toast; inviteContent and errorLogger keep their earlier values.
        ToastUtils.show(activity.context, message);
    }

};
