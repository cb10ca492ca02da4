/*
 * Row click handler that opens DynamicCommentListActivity for one feed entry, passing its id as
 * the "dynamicId" extra. It starts the activity through the adapter's context cast to Activity, so
 * the adapter must have been built with an Activity context.
 */
package com.selvono.android.common.ui.homepage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.ui.circle.DynamicCommentListActivity;

class OpenCommentListener implements View.OnClickListener {

   final DynamicAdapter adapter;
   private final DynamicDetail detail;

   OpenCommentListener(DynamicAdapter adapter, DynamicDetail detail) {
      this.adapter = adapter;
      this.detail = detail;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.adapter.context,
            DynamicCommentListActivity.class);
      intent.putExtra("dynamicId", this.detail.getId());
      ((Activity) this.adapter.context).startActivity(intent);
   }
}
