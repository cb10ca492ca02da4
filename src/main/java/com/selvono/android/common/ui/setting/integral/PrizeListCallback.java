/*
 * On success, replaces the contents of the owner's prizeList with the response, refreshes the
 * adapter, then calls showUserInfo and marks the owner loaded. A failure shows the error as a
 * toast. A null result changes nothing.
 */
package com.selvono.android.common.ui.setting.integral;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.UserPrize;
import com.selvono.android.common.utils.ToastUtils;

class PrizeListCallback implements ResultCallback<UserPrize> {

    final ActivityHouseMoney owner;

    PrizeListCallback(ActivityHouseMoney object) {
        owner = object;
    }

    @Override
    public void onSuccess(UserPrize userPrize) {

        if (userPrize != null) {
            // Cleared before refilling, so repeated loads do not duplicate entries; owner.prizes
            // is also replaced by the new response list.
            owner.prizeList.clear();
            owner.prizes = userPrize.getResponse();
            for (UserPrize p : owner.prizes) {
                owner.prizeList.add(p);

            }

            owner.prizeAdapter.notifyDataSetChanged();
            owner.showUserInfo();
            owner.setLoaded(true);

        }

    }

    @Override
    public void onFailure(String errorMessage) {
        ToastUtils.show(this.owner.context, errorMessage);
    }

}
