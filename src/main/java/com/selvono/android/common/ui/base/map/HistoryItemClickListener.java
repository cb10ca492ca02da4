/*
 * Handles a tap on a search history row. A history row fills the search box and runs the search,
 * while the extra trailing row asks for confirmation before clearing the history.
 */
package com.selvono.android.common.ui.base.map;

import android.view.View;

import com.selvono.android.common.utils.UIHelper;

class HistoryItemClickListener implements View.OnClickListener {
    final SearchActivity.SearchHistoryAdapter adapter;

    private final int position;

    HistoryItemClickListener(SearchActivity.SearchHistoryAdapter searchHistoryAdapter,
	    int position) {
	adapter = searchHistoryAdapter;
	this.position = position;
    }

    @Override
    public void onClick(View v) {
	//如果点击的是最后一项，则是清除搜索历史
	if (position == adapter.activity.history.size()) {
	    // With 3 history entries, positions 0 to 2 are searches and position 3 is the clear row.
	    UIHelper.showConfirmDialogDefault(adapter.activity.context, "提示",
		    "确定删除搜索记录？", "确定", new ClearHistoryDialogListener(this));
	} else {
	    String text = adapter.activity.history.get(position);
	    adapter.activity.searchEdit.setText(text);
	    adapter.activity.doSearch();
	}
    }

}
