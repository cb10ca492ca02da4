/*
 * Finishes the GroupAddActivity reached through the parent GroupCreateCallback once the
 * member-selection screen returns any result; the Intent is ignored.
 */
package com.selvono.android.common.ui.group;

import android.content.Intent;

import com.selvono.android.common.ui.base.BaseActivity;

class GroupCreateCloseListener implements BaseActivity.ActivityResultCallback {
    GroupCreateCallback parent;

    GroupCreateCloseListener(GroupCreateCallback outter) {
        parent = outter;
    }

    @Override
    public void onResult(Intent retData) {
        parent.activity.finish();
    }

}
