/*
 * Clears all browsing history when the dialog's confirm button is pressed. The saved entries are
 * deleted from the app's history store, the activity's displayed list is emptied, the adapter is
 * told to redraw and the empty view appears.
 */
package com.selvono.android.common.ui.homepage;

import android.content.DialogInterface;
import android.view.View;

import com.selvono.android.common.model.AppContext;

class ClearHistoryListener
  implements DialogInterface.OnClickListener
{
  final BrowingHistoryActivity activity;

  ClearHistoryListener(BrowingHistoryActivity paramBrowingHistoryActivity)
  {
    this.activity = paramBrowingHistoryActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    AppContext.getInstance().getHistoryStore().deleteAll(this.activity.savedHistories);
    // Both the stored entries and the in-memory list are cleared, so the screen and storage stay
    // in step.
    this.activity.histories.clear();
    paramDialogInterface.dismiss();
    this.activity.adapter.notifyDataSetChanged();
    this.activity.emptyView.setVisibility(View.VISIBLE);
  }
}
