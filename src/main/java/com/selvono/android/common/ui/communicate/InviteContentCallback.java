/*
 * Stores the invite content fetched for TowDimensionCardActivity. The share button there builds
 * its dialog only once this field is set.
 */
package com.selvono.android.common.ui.communicate;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.CircleGroupInviteContentWrapper;
import com.selvono.android.common.utils.ToastUtils;

class InviteContentCallback implements ResultCallback<CircleGroupInviteContentWrapper> {
    final TowDimensionCardActivity activity;

    InviteContentCallback(TowDimensionCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CircleGroupInviteContentWrapper wrapper) {
        // A null wrapper or response leaves inviteContent unchanged, so sharing stays unavailable.
        // A failure only shows a toast.
        if (wrapper != null
                && wrapper.getResponse() != null)
            this.activity.inviteContent = wrapper.getResponse();
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.show(activity.context, message);
    }
}
