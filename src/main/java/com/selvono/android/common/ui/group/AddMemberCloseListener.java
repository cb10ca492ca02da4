/*
 * Finishes the held AddMemberSelectActivity when a screen it launched reports back; the returned
 * Intent is never read, so every result closes it.
 */
package com.selvono.android.common.ui.group;

import android.content.Intent;

import com.selvono.android.common.ui.base.BaseActivity;

class AddMemberCloseListener implements BaseActivity.ActivityResultCallback {
    AddMemberSelectActivity activity;

    AddMemberCloseListener(AddMemberSelectActivity outter) {
        activity = outter;
    }

    @Override
    public void onResult(Intent retData) {
        activity.finish();
    }

}
