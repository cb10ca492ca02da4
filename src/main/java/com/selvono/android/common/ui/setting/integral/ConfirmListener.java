/*
 * Positive-button handler of the captcha dialog on the prize screen. It reads the typed code from
 * the dialog's layout, stores it on the activity and compares it with the activity's captcha
 * joined into one string. Only on a match does it close the dialog and start the exchange request
 * with the activity's exchange callback and prize id.
 */
package com.selvono.android.common.ui.setting.integral;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

/**
 * Compares the typed code with the drawn digits: a match sends the exchange, a mismatch says so
 * and draws new digits.
 */
class ConfirmListener implements DialogInterface.OnClickListener {
    final ActivityPrzeDetail activity;
    private final View layout;

    ConfirmListener(ActivityPrzeDetail activity, View layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.codeInput = (EditText) layout.findViewById(R.id.et_captcha);
        // Trimmed, so spaces around the typed code do not count. equals then needs an exact,
        // case-sensitive match.
        activity.verifyCode = activity.codeInput.getText().toString().trim();
        if (activity.verifyCode.equals(activity.joinCaptcha(activity.captcha))) {
            dialog.dismiss();
            AppContext.getInstance().getCollectionLoader().exchangePrize(activity,
                    activity.exchangeCallback, activity.prizeId);
        } else {
            ToastUtils.show(activity, "验证码错误");
            // On a mismatch the dialog stays open and the field is emptied. The new codes replace
            // activity.captcha, so the old answer no longer matches.
            activity.codeInput.setText("");
            activity.captcha = activity.codeImageView.setCodes(activity.generateCaptcha());
        }
    }
}
