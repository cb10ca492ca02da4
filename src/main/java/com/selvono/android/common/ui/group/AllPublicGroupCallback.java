/*
 * Rebuilds MyGroupListActivity's group lists from a group-list reply, always putting a made-up
 * entry at the head for the current circle, titled with the all_public string. allGroups keeps the
 * full list and groups receives a copy for display. After that the adapter is redrawn, the loader
 * shows a fixed status message and loading stops.
 */
package com.selvono.android.common.ui.group;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.MyGroupEntity;
import com.selvono.android.common.model.entity.MyGroupListWrapper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

class AllPublicGroupCallback implements ResultCallback<MyGroupListWrapper> {
    MyGroupListActivity activity;

    AllPublicGroupCallback(MyGroupListActivity outter) {
        this.activity = outter;
    }

    @Override
    public void onSuccess(MyGroupListWrapper myGroupListWrapper) {
        MyGroupEntity entity = new MyGroupEntity();

        entity.setCircleId(AppContext.getInstance().getCurrentCircle().getCurrentCircleId());
        entity.setCircleName(activity.getString(R.string.all_public));
        // Clearing first makes each success replace the lists rather than append to them, and it
        // puts the made-up entry at index 0.
        activity.allGroups.clear();
        activity.allGroups.add(entity);

        if (myGroupListWrapper.getResponse() != null
                && myGroupListWrapper.getResponse().size() > 0) {
            activity.allGroups.addAll(myGroupListWrapper.getResponse());
        }
        activity.groups.clear();
        activity.groups.addAll(activity.allGroups);
        activity.adapter.notifyDataSetChanged();
        activity.listLoader.showMessage("已加载全部");
        activity.listLoader.hideLoading();
    }

    @Override
    public void onFailure(String message) {
        // On failure the lists and the loader stay as they were; only a toast appears.
        ToastUtils.show(activity, message);
    }

};
