/*
 * Reply button handler on the comment detail screen. When logged in, it builds a comment input
 * footer on the activity's root layout and keeps it in activity.inputFooter, which
 * ReplyResultCallback later destroys and hides. It then shows the footer and prefills a reply
 * prefix; otherwise it opens login.
 */
package com.selvono.android.common.ui.circle;

import android.app.Activity;
import android.view.View;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.ui.base.inputfooter.ImageFooterFactory;
import com.selvono.android.common.ui.launch.LoginActivity;
import com.selvono.android.rrsy.R;

class ReplyClickListener implements View.OnClickListener {
    
    final CommentDetailActivity activity;
    
    ReplyClickListener(CommentDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (AppContext.getInstance().getAccountManager().isLoggedIn()) {
            activity.inputFooter = new ImageFooterFactory(activity).
                    createCommentFooter(activity.rootLayout, new ReplySendListener(this),null);
            activity.inputFooter.show();
            // The clicked view must carry the reply user's name as a tag under reply_user_name; a
            // missing tag gives "null" in the prefix.
            String name = (String) v.getTag(R.id.reply_user_name);
            activity.inputFooter.insertText("回复 " + name + "：");
        } else {
            LoginActivity.startWithListener((Activity) activity.context, true, new ReplyLoginCallback(this));
        }
    }
    
}
