/*
 * Opens CommentDetailActivity for the tapped comment, passing the comment, the dynamic author's id
 * as hostId and the whole dynamic detail as extras.
 */
package com.selvono.android.common.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvono.android.common.model.entity.Comment;

class CommentItemClickListener implements View.OnClickListener {
    final DynamicCommentListActivity activity;

    CommentItemClickListener(DynamicCommentListActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View v) {

        // Relies on the adapter having stored the row's Comment as the clicked view's tag.
        Comment comment = (Comment) v.getTag();

        Intent intent = new Intent(activity, CommentDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("comment", comment);
        bundle.putInt("hostId", activity.dynamicDetail.getUserId());
        bundle.putSerializable("dynamicDetail", activity.dynamicDetail);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
