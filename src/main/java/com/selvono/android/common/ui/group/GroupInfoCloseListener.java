/*
 * Receives the result of a screen launched from GroupInfoActivity and takes no action on it, so
 * the info screen stays open.
 */
package com.selvono.android.common.ui.group;

import android.content.Intent;

import com.selvono.android.common.ui.base.BaseActivity;

class GroupInfoCloseListener implements BaseActivity.ActivityResultCallback {
    GroupInfoActivity activity;

    GroupInfoCloseListener(GroupInfoActivity outter) {
        activity = outter;
    }

    @Override
    public void onResult(Intent retData) {
    }

}
