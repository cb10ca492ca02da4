/*
 * Completes a favorite toggle. It syncs the popup item with collectionState, then saves the
 * dynamic to the local collection store or deletes it by id. Finally it flips collectionState for
 * the next tap.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

class FavoriteToggleCallback implements ResultCallback<EntityWrapper> {
    final DynamicCommentListActivity activity;

    FavoriteToggleCallback(DynamicCommentListActivity host) {
        this.activity = host;
    }

    @Override
    public void onSuccess(EntityWrapper result) {
        activity.loadingDialog.dismiss();

        // The menu item takes the state the request was made with, before the flip below.
        activity.popupMenu.setItemState(R.id.im_collection_dynamic,
                activity.collectionState);

        // State 1 means the request added the favorite: the dynamic is saved and the state becomes
        // 0, so the next toggle removes it, and the other way round.
        if (activity.collectionState == 1) {
            AppContext.getInstance().getCollectionDao().save(activity.dynamicDetail);

            ToastUtils.show(activity.context, "收藏成功");
            activity.collectionState = 0;
        } else {

            AppContext.getInstance().getCollectionDao()
                    .deleteHistory(activity.dynamicDetail.getId());

            ToastUtils.show(activity.context, "取消收藏");
            activity.collectionState = 1;
        }

    }

    @Override
    public void onFailure(String msg) {
        activity.loadingDialog.dismiss();
        ToastUtils.show(activity.context, msg);
    }

}
