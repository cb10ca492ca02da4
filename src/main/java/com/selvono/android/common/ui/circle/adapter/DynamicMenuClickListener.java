/*
 * Handles taps on a dynamic's menu button. A logged-in user gets a share dialog, unless the
 * dynamic is still posting. A logged-out user is sent to login with a MenuLoginCallback.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.view.View;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.ui.launch.LoginActivity;
import com.selvono.android.common.ui.widget.ShareHelper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

/**
 * 动态菜单按钮的点击监听器，未登录时先跳转登录
 */
class DynamicMenuClickListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
    private final DynamicDetail detail;

    DynamicMenuClickListener(DynamicListAdapter listAdapter, DynamicDetail dynamicDetail) {
        adapter = listAdapter;
        detail = dynamicDetail;
    }

    @Override
    public void onClick(View view) {
        if (AppContext.getInstance().getAccountService().isLoggedIn()) {
            // The dialog is built from the DynamicDetail stored in the tapped view's tag, not from
            // the detail field, and is kept on the adapter in shareDialog.
            adapter.shareDialog = ShareHelper.createShareDialog(adapter.activity, 1, 2,
                    (DynamicDetail) view.getTag(), null, 0, null);
            // The posting check uses the detail field, and the dialog is already created and
            // stored even when it ends up not shown.
            if (detail.isPosting()) {
                ToastUtils.show(adapter.activity, adapter.activity.getResources()
                        .getString(R.string.toast_posting));
            } else {
                adapter.shareDialog.show();
            }
        } else {
            LoginActivity.startWithListener(adapter.activity, true, new MenuLoginCallback(this));
        }
    }
}
