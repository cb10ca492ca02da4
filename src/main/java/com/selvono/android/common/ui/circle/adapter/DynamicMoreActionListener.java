/*
 * Runs the action chosen in a dynamic's "more" dialog. It dismisses that dialog, then dispatches
 * on the clicked view id. The top and essence toggles and deletion go to circleDataApi with a
 * result callback. Gag and report open a second BottomSelectDialog whose listener continues the
 * flow, freeze asks for confirmation first, and edit opens the edit screen. Each follow-up object
 * keeps this listener as its parent and reaches the adapter through parent.adapter.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.content.Intent;
import android.view.View;

import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.ui.circle.CirCleDynamicEditActivity;
import com.selvono.android.common.ui.widget.BottomSelectDialog;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.LinkedHashMap;

/**
 * 更多菜单的监听器
 */
class DynamicMoreActionListener implements View.OnClickListener {
    final DynamicMoreMenuListener parent;
    private final boolean isTop;
    /**
     * Holds the dynamic's server id, not a list position, because DynamicMoreMenuListener passes
     * detail.getId() here. This is the value the server calls receive.
     */
    private final int position;
    private final boolean isEssence;
    /**
     * The dynamic's position in adapter.details. The result callbacks and the edit intent use this
     * value.
     */
    private final int index;
    private final DynamicDetail detail;
    /**
     * Author of the dynamic, and the target of gag and freeze.
     */
    private final int userId;

    DynamicMoreActionListener(DynamicMoreMenuListener moreMenuListener, boolean isTop, int position, boolean isEssence, int index, DynamicDetail detail, int dymicUserID) {
        parent = moreMenuListener;
        this.isTop = isTop;
        this.position = position;
        this.isEssence = isEssence;
        this.index = index;
        this.detail = detail;
        userId = dymicUserID;
    }

    @Override
    public void onClick(View view) {
        // The more dialog is closed before the switch, so every branch starts with it dismissed.
        parent.adapter.moreDialog.dismiss();
        switch (view.getId()) {
            case R.id.btn_on_top:
                // isTop was captured when the menu opened, so the button toggles against that
                // state. Setting sends 1 with TopSetCallback, and cancelling sends 0 with
                // CancelTopCallback.
                if (!isTop) {
                    parent.adapter.circleDataApi.setTop(parent.adapter.activity, new TopSetCallback(this, index), position, 1);
                } else {
                    parent.adapter.circleDataApi.setTop(parent.adapter.activity, new CancelTopCallback(this, detail, index), position, 0);
                }

                break;
            case R.id.btn_circle_delete:
                // 删除动态
                parent.adapter.circleDataApi.deleteDynamic(parent.adapter.activity, new DeleteDynamicCallback(this, index), position);
                break;
            case R.id.btn_essence:
                // Same toggle scheme for essence, with 1 to set and 0 to cancel. Both callbacks
                // get the detail and the list index so they can update the row.
                if (!isEssence) {
                    parent.adapter.circleDataApi.setEssence(parent.adapter.activity, new SetEssenceCallback(this, detail, index), position, 1);
                } else {
                    parent.adapter.circleDataApi.setEssence(parent.adapter.activity, new CancelEssenceCallback(this, detail, index), position, 0);
                }
                break;
            case R.id.btn_usergag:
                // Insertion order runs from thirty minutes to seven days. The keys are view ids
                // that GagDurationListener switches on.
                LinkedHashMap<Integer, String> gags = new LinkedHashMap<Integer, String>();
                gags.put(R.id.btn_usergag_thirty_minutes, parent.adapter.activity
                        .getResources().getString(
                                R.string.lable_usergag_thirty_minutes));
                gags.put(R.id.btn_usergag_one_hour, parent.adapter.activity.getResources()
                        .getString(R.string.lable_usergag_one_hour));
                gags.put(R.id.btn_usergag_two_hours, parent.adapter.activity.getResources()
                        .getString(R.string.lable_usergag_two_hours));
                gags.put(R.id.btn_usergag_one_day, parent.adapter.activity.getResources()
                        .getString(R.string.lable_usergag_one_day));
                gags.put(R.id.btn_usergag_three_days, parent.adapter.activity.getResources()
                        .getString(R.string.lable_usergag_three_days));
                gags.put(R.id.btn_usergag_seven_days, parent.adapter.activity.getResources()
                        .getString(R.string.lable_usergag_seven_days));

                // The dialog is kept on the adapter so that GagDurationListener can dismiss it
                // before asking for confirmation.
                parent.adapter.gagDialog = BottomSelectDialog.create(parent.adapter.activity, gags,
                        new GagDurationListener(this, userId));
                parent.adapter.gagDialog.show();
                break;
            case R.id.btn_userfreeze:
                UIHelper.showConfirmDialogDefault(
                        parent.adapter.activity,
                        "提示",
                        "是否冻结该用户",
                        "确定",
                        new FreezeConfirmListener(this, userId));
                break;
            case R.id.btn_report:
                // Report reasons are keyed by view id. ReportReasonListener maps the id back to
                // the same string resource and sends it with the dynamic's server id.
                LinkedHashMap<Integer, String> reasons = new LinkedHashMap<Integer, String>();
                reasons.put(R.id.btn_report_ad, parent.adapter.activity.getResources()
                        .getString(R.string.lable_report_ad));
                reasons.put(R.id.btn_report_sex, parent.adapter.activity.getResources()
                        .getString(R.string.lable_report_sex));
                reasons.put(R.id.btn_report_att, parent.adapter.activity.getResources()
                        .getString(R.string.lable_report_att));
                reasons.put(R.id.btn_report_no, parent.adapter.activity.getResources()
                        .getString(R.string.lable_report_no));
                parent.adapter.reportDialog = BottomSelectDialog.create(parent.adapter.activity, reasons,
                        new ReportReasonListener(this, position));
                parent.adapter.reportDialog.show();
                break;
            case R.id.btn_edit:
                // 编辑
                DynamicDetail dynamic = parent.adapter.details.get(index);
                Intent intent = new Intent(parent.adapter.activity, CirCleDynamicEditActivity.class);
                intent.putExtra("position", index);
                intent.putExtra("dynamicId", dynamic.getId());
                parent.adapter.startActivityForResultCompat(19106, intent);
                break;
        }
    }
}
