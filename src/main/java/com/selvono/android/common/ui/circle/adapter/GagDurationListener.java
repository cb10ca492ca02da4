/*
 * Turns the tapped duration button into a label and a length in seconds, closes the duration
 * dialog and opens a confirm prompt. That prompt's GagConfirmListener reads durationSeconds back
 * from this object.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.view.View;

import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

class GagDurationListener implements View.OnClickListener {
    final DynamicMoreActionListener parent;
    private final int userId;
    //文案
    String label;
    //真正的禁言时长
    double durationSeconds;

    GagDurationListener(DynamicMoreActionListener moreActionListener, int i) {
        parent = moreActionListener;
        userId = i;
        label = "";
        durationSeconds = 0;
    }

    @Override
    public void onClick(View view) {

        //选中时长类
        switch (view.getId()) {
            case R.id.btn_usergag_thirty_minutes:
                label = "30分钟";
                // Each case multiplies out to seconds. For example, one day is 60 * 60 * 24 =
                // 86400 and seven days is 604800, well within int range before widening to double.
                durationSeconds = 30 * 60;
                break;
            case R.id.btn_usergag_one_hour:
                label = "1小时";
                durationSeconds = 60 * 60;
                break;
            case R.id.btn_usergag_two_hours:
                label = "2小时";
                durationSeconds = 60 * 60 * 2;
                break;
            case R.id.btn_usergag_one_day:
                label = "1天";
                durationSeconds = 60 * 60 * 24;
                break;
            case R.id.btn_usergag_three_days:
                label = "3天";
                durationSeconds = 60 * 60 * 24 * 3;
                break;
            case R.id.btn_usergag_seven_days:
                label = "7天";
                durationSeconds = 60 * 60 * 24 * 7;
                break;
        }
        // An unmatched id leaves label empty and the duration at 0, so the prompt still shows, but
        // confirming it sends nothing.
        parent.parent.adapter.gagDialog.dismiss();
        //出确认框
        UIHelper.showConfirmDialogDefault(
                parent.parent.adapter.activity,
                "提示",
                "是否禁言该用户" + label + "?",
                "确定",
                new GagConfirmListener(this, userId));
    }

}
