/*
 * When the delete prompt is confirmed, closes it, shows the delete progress dialog and asks
 * dynamicService to delete the dynamic with detailId, reporting to entityCallback.
 */
package com.selvono.android.common.ui.circle;

import android.app.Activity;
import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DynamicCommentListActivity activity;

    DeleteConfirmListener(DynamicCommentListActivity host) {

        this.activity = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        activity.deleteDialog.show();

        // context is cast to Activity, so it must be an Activity instance.
        activity.dynamicService.deleteDynamic((Activity) activity.context,
                activity.entityCallback, activity.detailId);
    }
}
