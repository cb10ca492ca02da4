/*
 * Applies the result of loading collection entries directly to CircleDynamicCollectionActivity's
 * list, adapter, progress dialog and edit button. On success it refills the shared collections
 * list, stores the id of the last entry as the next paging cursor and ends the pull-to-refresh. On
 * failure it hides the edit button and shows the message as a toast.
 */
package com.selvono.android.common.ui.homepage;

import android.view.View;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.BrowsingHistory;
import com.selvono.android.common.model.entity.CollectionDetailWapper;
import com.selvono.android.common.utils.ToastUtils;

import java.util.List;

class CollectionLoadCallback implements
      ResultCallback<CollectionDetailWapper> {

   final CircleDynamicCollectionActivity activity;

   CollectionLoadCallback(CircleDynamicCollectionActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(CollectionDetailWapper result) {
      this.activity.collections.clear();
      this.activity.progressDialog.dismiss();
      // A null result or response leaves the list empty, because it was cleared above, but still
      // ends the refresh and redraws.
      if (result == null || result.getResponse() == null) {
         this.activity.listView.onRefreshComplete();
         this.activity.adapter.notifyDataSetChanged();
         return;
      }
      List<BrowsingHistory> histories = result.getResponse();
      int len= histories.size();
      this.activity.editButton.setVisibility(View.VISIBLE);
      // 清空原来的数据
      if (len <= 20 && this.activity.pageIndex == 0) {
         this.activity.collections.clear();
         // 如果为0说明没有数据了
         if (len == 0) {
            this.activity.listView
                  .setEmptyView(this.activity.emptyView);
            this.activity.editButton.setVisibility(View.GONE);
         }
      }
      // pageIndex holds the id of the last entry received rather than a page number, so entries
      // with ids 9, 7 and 4 set it to 4. An empty page keeps the old value.
      if (len != 0) {
         this.activity.pageIndex = histories
               .get(histories.size() - 1).getId();
      }
      this.activity.adapter.setEnabled(false);
      this.activity.collections.addAll(histories);
      this.activity.listView.onRefreshComplete();
      this.activity.adapter.notifyDataSetChanged();
   }

   @Override
   public void onFailure(String result) {
      this.activity.progressDialog.dismiss();
      this.activity.editButton.setVisibility(View.GONE);
      this.activity.listView.onRefreshComplete();
      ToastUtils.show(this.activity.context, result);

   }

}
