/*
 * Refresh callback for ActivityHouseMoney. Like the list callback, it replaces prizeList with the
 * response and refreshes the adapter, but it skips showUserInfo and the loaded flag. A failure
 * shows the error as a toast.
 */
package com.selvono.android.common.ui.setting.integral;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.UserPrize;
import com.selvono.android.common.utils.ToastUtils;

class PrizeRefreshCallback implements ResultCallback<UserPrize> {
    final ActivityHouseMoney owner;

    PrizeRefreshCallback(ActivityHouseMoney object) {
        owner = object;
    }

    @Override
    public void onSuccess(UserPrize userPrize) {
        if (userPrize != null) {
            // Cleared first, so the refreshed list replaces the old entries rather than adding to
            // them.
            owner.prizeList.clear();
            owner.prizes = userPrize.getResponse();
            for (UserPrize p : owner.prizes) {
                owner.prizeList.add(p);

            }
            owner.prizeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        ToastUtils.show(this.owner.context, errorMessage);

    }

}
