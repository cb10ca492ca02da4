/*
 * Handles the answer to a search request. A non-null response is merged into the activity's
 * results and paging state, and the empty view, loading footer and adapter are updated. cancelView
 * is shown again on both success and failure, and a failure also toasts the returned message.
 */
package com.selvono.android.common.ui.base.map;

import android.view.View;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.SearchEntity;
import com.selvono.android.common.model.entity.SearchWapper;
import com.selvono.android.common.utils.ToastUtils;

import java.util.List;

/**
 * Applies one page of search results. Afterwards pageIndex holds the size of the last page,
 * pageNumber the id of its last item, and distance that item's addTime; SearchLoadMoreListener
 * sends these as the cursor.
 */
class SearchResultListener implements ResultCallback<SearchWapper> {
    final SearchActivity activity;

    SearchResultListener(final SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onSuccess(final SearchWapper object) {
        if (object != null && object.getResponse() != null) {
            activity.resultAdapter.setKeyword(activity.searchEdit.getText().toString());
            List<SearchEntity> searchList = object.getResponse();
            activity.pageIndex = searchList.size();
            // A pageNumber of 0 means there is no cursor yet, so this is a first page and the old
            // results are dropped before the new ones are added; for example, a first page of 7
            // replaces everything.
            if (activity.pageIndex <= 10 && activity.pageNumber == 0) {

                activity.results.clear();
                // An empty first page shows the no-data message instead of a list.
                if (activity.pageIndex == 0) {
                    activity.listHelper.stopLoading();
                    activity.listHelper.showMessage("没有搜索到相关数据");

                    activity.emptyView.setVisibility(View.VISIBLE);
                }
            }
            activity.results.addAll(searchList);
            if (activity.pageIndex != 0) {
                activity.emptyView.setVisibility(View.GONE);
                activity.pageNumber = searchList.get(activity.pageIndex - 1).getId();
                activity.distance = searchList.get(activity.pageIndex - 1).getAddTime();
                // A page shorter than 10 is taken as the last one, while a full page of 10 leaves
                // loading on for the next request.
                if (activity.pageIndex < 10) {
                    activity.listHelper.stopLoading();
                    activity.listHelper.showMessage("已加载全部");
                }
            }

            activity.resultAdapter.notifyDataSetChanged();
        }
        activity.cancelView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String result) {
        activity.cancelView.setVisibility(View.VISIBLE);
        ToastUtils.show(activity.context, result);
    }
}
