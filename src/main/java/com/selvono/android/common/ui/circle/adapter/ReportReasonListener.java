/*
 * Handles the chosen report reason. It closes the reason dialog, turns the tapped view id back
 * into the reason's string resource and sends a report for the dynamic.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.view.View;

import com.devsmart.android.StringUtils;
import com.selvono.android.rrsy.R;

class ReportReasonListener implements View.OnClickListener {
    final DynamicMoreActionListener parent;
    /**
     * Holds the dynamic's server id, taken from the position field of DynamicMoreActionListener,
     * which was filled from detail.getId().
     */
    private final int position;

    ReportReasonListener(DynamicMoreActionListener moreActionListener, int i) {
        parent = moreActionListener;
        position = i;
    }


    @Override
    public void onClick(View view) {
        parent.parent.adapter.reportDialog.dismiss();
        String reportReason = "";
        switch (view.getId()) {
            case R.id.btn_report_sex:
                reportReason = parent.parent.adapter.activity
                        .getString(R.string.lable_report_sex);
                break;
            case R.id.btn_report_ad:
                reportReason = parent.parent.adapter.activity
                        .getString(R.string.lable_report_ad);
                break;
            case R.id.btn_report_att:
                reportReason = parent.parent.adapter.activity
                        .getString(R.string.lable_report_att);
                break;
            case R.id.btn_report_no:
                reportReason = parent.parent.adapter.activity
                        .getString(R.string.lable_report_no);
                break;
        }
        // reportReason stays empty when the id matches none of the four cases. The request,
        // carrying 1 and this dynamic id, is sent only when StringUtils.a returns false for the
        // reason.
        if (!StringUtils.a(reportReason)) {
            parent.parent.adapter.circleDataApi.report(parent.parent.adapter.activity, new ReportCallback(this), 1, position, reportReason);
        }
    }
}
