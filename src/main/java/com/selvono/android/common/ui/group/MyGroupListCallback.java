/*
 * Fills MyGroupListActivity from a search or list reply. groups is cleared and refilled from the
 * reply, and searchResults is replaced by the reply's list. The list loader then shows either the
 * end message or a not-found message.
 */
package com.selvono.android.common.ui.group;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.MyGroupListWrapper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;

class MyGroupListCallback implements ResultCallback<MyGroupListWrapper> {
    MyGroupListActivity activity;

    MyGroupListCallback(MyGroupListActivity outter) {
        activity = outter;
    }

    @Override
    public void onSuccess(MyGroupListWrapper listWrapper) {
        // currentPage is reset to 0, so an empty reply leaves it at 0.
        activity.currentPage = 0;

        activity.groups.clear();
        if (listWrapper.getResponse() != null && listWrapper.getResponse().size() > 0) {
            activity.searchResults.clear();
            // searchResults now refers to the reply's own list, so the clear on the next success
            // empties that list.
            activity.searchResults = listWrapper.getResponse();
            // currentPage holds the count of results received, e.g. 5. A count at or below
            // UIHelper.getDefaultPageSize() shows the end-of-list message.
            activity.currentPage = activity.searchResults.size();
            if (activity.currentPage <= UIHelper.getDefaultPageSize()) {
                activity.listLoader.hideLoading();
                activity.listLoader.showMessage("已加载全部");
            }
            activity.groups.addAll(activity.searchResults);
            activity.adapter.notifyDataSetChanged();
        } else {
            // An empty or null reply still notifies the adapter, so the cleared list is drawn
            // before the not-found message appears.
            activity.adapter.notifyDataSetChanged();
            activity.listLoader.showMessage("很抱歉，无法找到该组。");
            activity.listLoader.hideLoading();
        }

    }

    @Override
    public void onFailure(String message) {
        // Failure leaves currentPage and both lists as they were.
        ToastUtils.show(activity.context, message);
    }

}
