/*
 * Completes a delete request started through CollectionAdapter. On success it removes the entry at
 * the adapter's selectedPosition from the activity's list, deletes historyId through the history
 * service, redraws, and shows the empty view when nothing is left. On failure it dismisses the
 * dialog and shows the message.
 */
package com.selvono.android.common.ui.homepage;

import android.view.View;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

class DeleteHistoryCallback implements ResultCallback<EntityWrapper> {

   final CollectionAdapter adapter;

   DeleteHistoryCallback(CollectionAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onSuccess(EntityWrapper result) {
      this.adapter.progressDialog.dismiss();
      // Depends on selectedPosition having been set by the click that started this request,
      // because remove(int) drops the entry by index.
      this.adapter.activity.collections.remove(this.adapter.selectedPosition);
      AppContext.getInstance().getHistoryService()
            .deleteHistory(this.adapter.historyId);
      this.adapter.notifyDataSetChanged();
         // 当集合为空,显示emptyView
         if (this.adapter.activity.collections.size() == 0) {
            this.adapter.activity.listView
                  .setEmptyView(this.adapter.activity.emptyView);
            this.adapter.activity.editButton.setVisibility(View.GONE);
         }
      ToastUtils.show(this.adapter.activity, "删除成功");
   }

   @Override
   public void onFailure(String result) {
      this.adapter.progressDialog.dismiss();
      ToastUtils.show(this.adapter.activity, result);
   }
}
