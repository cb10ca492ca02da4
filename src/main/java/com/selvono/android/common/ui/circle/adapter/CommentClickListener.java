/*
 * Opens the comment list for the dynamic at a fixed list position, unless that dynamic is still
 * being posted, in which case only a toast appears.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.content.Intent;
import android.view.View;

import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.ui.circle.DynamicCommentListActivity;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

/**
 * 评论的点击监听器
 */
class CommentClickListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
    private final int position;

    CommentClickListener(DynamicListAdapter listAdapter, int i) {
        adapter = listAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // The item is read from the adapter's list by index at click time, so it reflects any
        // replacement made since the row was bound.
        DynamicDetail dynamicDetail = adapter.details.get(position);
        if (dynamicDetail.isPosting()) {

            ToastUtils.show(adapter.activity, adapter.activity.getResources()
                    .getString(R.string.toast_posting));
        } else {
            Intent intent = new Intent(adapter.activity,
                    DynamicCommentListActivity.class);
            intent.putExtra("dynamicId", dynamicDetail.getId());
            // Both the dynamic id and its list position go into the intent, and the adapter starts
            // the screen for a result under request code 19002.
            intent.putExtra("position", position);
            adapter.startActivityForResultCompat(19002,
                    intent);
        }

    }
}
