/*
 * Click handler bound to one dynamic: it opens DynamicCommentListActivity with that dynamic's id
 * in the "dynamicId" extra.
 */
package com.selvono.android.common.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvono.android.common.model.entity.DynamicDetail;

class DynamicCommentClickListener implements View.OnClickListener{
    
    final CircleHeader header;
    
    private final DynamicDetail detail;
    DynamicCommentClickListener(CircleHeader header,DynamicDetail detail) {
        this.header = header;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // header.context is cast to Activity to start the screen, so the header must be built with
        // an Activity context.
        Intent intent = new Intent(header.context, DynamicCommentListActivity.class);
        intent.putExtra("dynamicId", detail.getId());   
        ((Activity) header.context).startActivity(intent);
    }
}
