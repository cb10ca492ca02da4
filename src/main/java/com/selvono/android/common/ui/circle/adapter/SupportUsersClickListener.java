/*
 * Opens the list of users who supported a dynamic. It passes the id, title, abstract and support
 * count from the DynamicDetail captured when the listener was created.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.view.View;

import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.ui.circle.DynamicSupportUsersActivity;

/**
 * 点赞用户列表的点击监听器
 */
class SupportUsersClickListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
    private final DynamicDetail detail;

    SupportUsersClickListener(DynamicListAdapter listAdapter, DynamicDetail dynamicDetail) {
        adapter = listAdapter;
        detail = dynamicDetail;
    }

    @Override
    public void onClick(View view) {

        DynamicSupportUsersActivity.start(adapter.activity,
                detail.getId(), detail.getTitle(),
                detail.getAbstract(),
                detail.getSupportNum());

    }
}
