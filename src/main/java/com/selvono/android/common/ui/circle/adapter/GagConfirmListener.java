/*
 * Handles the confirm button of the gag prompt. It sends the gag request for the chosen user and
 * duration, then closes the dialog.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.content.DialogInterface;

class GagConfirmListener implements DialogInterface.OnClickListener {
    final GagDurationListener parent;
    private final int userId;

    GagConfirmListener(GagDurationListener durationListener, int i) {
        parent = durationListener;
        userId = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // durationSeconds is read from the duration listener at confirm time. It stays 0 when the
        // tapped id matched no duration, and in that case no request is sent.
        if (parent.durationSeconds != 0) {
            //禁言该用户
            parent.parent.parent.adapter.accountService.gagUser(
                    parent.parent.parent.adapter.activity,
                    new GagCallback(this), userId,
                    parent.durationSeconds);
        }
        dialog.dismiss();
    }

}
