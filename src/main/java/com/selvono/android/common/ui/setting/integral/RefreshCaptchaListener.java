/*
 * Click handler for the captcha view. It generates fresh codes, draws them and stores them in
 * activity.captcha, which the confirm check compares against, so an earlier answer stops matching.
 */
package com.selvono.android.common.ui.setting.integral;

import android.view.View;

/**
 * A tap on the captcha draws new digits.
 */
class RefreshCaptchaListener implements View.OnClickListener {
    final ActivityPrzeDetail activity;

    RefreshCaptchaListener(ActivityPrzeDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.captcha = activity.codeImageView.setCodes(activity.generateCaptcha());
    }
}
