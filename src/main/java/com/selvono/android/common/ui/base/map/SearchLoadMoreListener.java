/*
 * Called when the search list's last row comes into view. If the last fetch counted at least 10,
 * it takes the trimmed search text, saves it to history and asks searchService for the next page.
 * The request carries the activity's user, city, distance and pageNumber, and the result goes to
 * searchCallback. This listener does not change pageIndex or pageNumber itself.
 */
package com.selvono.android.common.ui.base.map;

import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshBase;

/**
 * Load-more handler. It runs only after a full page (pageIndex 10 or more) and sends the last
 * item's addTime and id as the cursor. A blank keyword does nothing.
 */
class SearchLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final SearchActivity activity;

    SearchLoadMoreListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onLastItemVisible() {
        // 只有上一次取满一页时才加载更多
        if(activity.pageIndex>=10){
        	// Trimmed, so a box holding only spaces counts as blank and sends nothing.
        	String keyword= activity.searchEdit.getText().toString().trim();
    		if(!StringUtils3.isEmpty(keyword)){
    			activity.saveHistory(keyword);
    			activity.searchService.search(activity, activity.searchCallback,
    					activity.userId, activity.cityId, activity.distance, activity.pageNumber,
    					keyword);
    		}
        }
        
    }
}
