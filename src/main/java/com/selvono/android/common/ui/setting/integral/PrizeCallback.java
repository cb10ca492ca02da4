/*
 * Result handler for the prize list request of the points home page. A reply replaces the contents
 * of owner.prizeList with the response's prizes and installs a new adapter, which is also set as
 * the grid's item click listener.
 */
package com.selvono.android.common.ui.setting.integral;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.UserPrize;
import com.selvono.android.common.utils.ToastUtils;

/**
 * Refills the prize list of the points home page and puts it in the grid, with the points
 * detail that a tapped prize opens with.
 */
class PrizeCallback implements ResultCallback<UserPrize> {
    final ActivityJiFenHomePage owner;

    PrizeCallback(ActivityJiFenHomePage object) {
        owner = object;
    }

    @Override
    public void onSuccess(UserPrize userPrize) {
        // A null reply leaves the current grid and lists untouched.
        if (userPrize != null) {
            // Cleared and refilled in place, so the page keeps the same list object; owner.prizes
            // holds the response list itself.
            owner.prizeList.clear();
            owner.prizes = userPrize.getResponse();
            for (UserPrize p : owner.prizes) {
                owner.prizeList.add(p);
            }
            // A new adapter on every reply, built with the current owner.detail, so taps after
            // this reply open with that detail.
            owner.prizeAdapter = new JiFenPrizeAdapter(owner, owner.prizeList, owner.detail);
            owner.gridView.setAdapter(owner.prizeAdapter);
            owner.gridView.setOnItemClickListener(owner.prizeAdapter);
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        ToastUtils.show(this.owner.context, errorMessage);
    }
}
