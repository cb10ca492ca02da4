/*
 * Negative-button handler for the prize screen's captcha dialog. It only dismisses the dialog and
 * leaves the activity's captcha, code and prize fields as they were.
 */
package com.selvono.android.common.ui.setting.integral;

import android.content.DialogInterface;

/**
 * Closes the captcha dialog without an exchange.
 */
class CancelListener implements DialogInterface.OnClickListener {
    final ActivityPrzeDetail activity;

    CancelListener(ActivityPrzeDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
