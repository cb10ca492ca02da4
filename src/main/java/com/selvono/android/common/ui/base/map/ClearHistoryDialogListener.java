/*
 * Runs when the clear-history confirmation is accepted. It dismisses the dialog, clears the stored
 * search preferences and the in-memory history list, puts the list helper into its empty-message
 * state and refreshes the history adapter so the rows disappear.
 */
package com.selvono.android.common.ui.base.map;

import android.content.DialogInterface;
import android.view.View;

import com.selvono.android.common.utils.PrefsManager;

class ClearHistoryDialogListener implements
	android.content.DialogInterface.OnClickListener {
    final HistoryItemClickListener parentListener;

    ClearHistoryDialogListener(
	    HistoryItemClickListener historyItemClickListener) {
	parentListener = historyItemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	dialog.dismiss();
	// 清除搜索历史
	PrefsManager.getInstance().getSearchPrefs().clear();
	parentListener.adapter.activity.history.clear();
	parentListener.adapter.activity.listHelper.reset();
	parentListener.adapter.activity.listHelper.stopLoading();
	parentListener.adapter.activity.emptyView.setVisibility(View.VISIBLE);
	parentListener.adapter.activity.listHelper.showMessage("没有相关搜索记录");
	parentListener.adapter.notifyDataSetChanged();
    }
}
