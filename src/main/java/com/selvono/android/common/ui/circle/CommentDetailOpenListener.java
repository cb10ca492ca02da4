/*
 * Bound as the click listener on reply lines. It reads the comment and reply name from the clicked
 * view's tags and packs them into a bundle with the dynamic's user id and the whole dynamic
 * detail. It then starts CommentDetailActivity from the host activity. The host's dynamicDetail
 * must be loaded before any click, since its user id is read here.
 */
package com.selvono.android.common.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvono.android.common.model.entity.Comment;
import com.selvono.android.rrsy.R;

/**
 * Opens the comment detail screen for a reply, passing the name being replied to.
 */
class CommentDetailOpenListener implements View.OnClickListener {
    final DynamicCommentListActivity activity;

    CommentDetailOpenListener(DynamicCommentListActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View v) {
        // The row view must carry the Comment as its default tag and the reply name under
        // R.id.reply_user_name.
        Comment comment = (Comment) v.getTag();
        // A missing tag gives null, which is passed on as a null extra.
        String replyName = (String) v.getTag(R.id.reply_user_name);

        Intent intent = new Intent(activity, CommentDetailActivity.class);
        Bundle bundle = new Bundle();
        // The receiving activity gets these values under these exact keys; renaming a key here
        // changes what it finds.
        bundle.putSerializable("comment", comment);
        bundle.putString("replyName", replyName);
        // The id of the user who posted the dynamic, taken from the loaded detail.
        bundle.putInt("hostId", activity.dynamicDetail.getUserId());
        bundle.putSerializable("dynamicDetail", activity.dynamicDetail);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
