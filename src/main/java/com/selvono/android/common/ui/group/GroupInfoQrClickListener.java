/*
 * On click, opens the two-dimension card screen for the group, passing the cached qrBitmap, a
 * null, groupEntity and the constant 1. Until GroupAvatarCallback has stored a bitmap, clicks do
 * nothing.
 */
package com.selvono.android.common.ui.group;

import android.view.View;

import com.selvono.android.common.ui.communicate.TowDimensionCardActivity;

class GroupInfoQrClickListener implements View.OnClickListener {
    GroupInfoActivity activity;

    GroupInfoQrClickListener(GroupInfoActivity outter) {
        activity = outter;
    }

    @Override
    public void onClick(View v) {
        if (activity.qrBitmap != null) {
            TowDimensionCardActivity.start(activity, activity.qrBitmap, null, activity.groupEntity, 1);
        }
    }

}
