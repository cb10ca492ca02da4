/*
 * Replaces MyGroupListView's groups with each successful reply, ends the pull-to-refresh animation
 * and redraws the list. Success sets parent.loading to true and failure sets it to false. Because
 * loadGroups only sends a request while loading is false, calls to loadGroups after a success send
 * nothing, while a pull still reloads through the refresh listener.
 */
package com.selvono.android.common.ui.group;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.MyGroupEntity;
import com.selvono.android.common.model.entity.MyGroupListWrapper;
import com.selvono.android.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class MyGroupListLoadCallback implements ResultCallback<MyGroupListWrapper> {
    MyGroupListView parent;

    MyGroupListLoadCallback(MyGroupListView outter) {
        parent = outter;
    }

    @Override
    public void onSuccess(MyGroupListWrapper groupListWrapper) {
        List<MyGroupEntity> fullGroups = new ArrayList<MyGroupEntity>();
        // A null or empty response leaves groups empty.
        parent.groups.clear();
        if (groupListWrapper.getResponse() != null
                && groupListWrapper.getResponse().size() > 0) {

            fullGroups = groupListWrapper.getResponse();
            parent.groups.addAll(fullGroups);
        }
        parent.listView.onRefreshComplete();
        parent.adapter.notifyDataSetChanged();
        parent.loading = true;
    }

    @Override
    public void onFailure(String message) {
        parent.listView.onRefreshComplete();
        ToastUtils.show(parent.activity, message);
        parent.loading = false;
    }

}
