/*
 * Click handler for one list row. It stores the row's position on the adapter before asking it to
 * delete that row's history entry, so that DeleteHistoryCallback removes the matching item.
 */
package com.selvono.android.common.ui.homepage;

import android.view.View;

import com.selvono.android.common.model.entity.BrowsingHistory;

class DeleteClickListener implements View.OnClickListener {

   final CollectionAdapter adapter;

   private final int position;

   private final BrowsingHistory history;

   DeleteClickListener(CollectionAdapter adapter, int position,
         BrowsingHistory history) {
      this.adapter = adapter;
      this.position = position;
      this.history = history;
   }

   @Override
   public void onClick(View view) {
      this.adapter.selectedPosition = position;
      this.adapter.deleteHistory(history);
   }
}
