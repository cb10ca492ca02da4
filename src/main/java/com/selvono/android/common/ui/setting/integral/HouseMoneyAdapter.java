/*
 * Adds nothing to JiFenPrizeAdapter. It only narrows the constructor to an ActivityHouseMoney and
 * an ArrayList, so rows and taps behave exactly as in the parent.
 */
package com.selvono.android.common.ui.setting.integral;

import com.selvono.android.common.model.entity.JiFenDetail;
import com.selvono.android.common.model.entity.UserPrize;

import java.util.ArrayList;

/**
 * The grid of the user's own prizes, shown like the prize grid of the points home page.
 */
class HouseMoneyAdapter extends JiFenPrizeAdapter {

	HouseMoneyAdapter(ActivityHouseMoney activity, ArrayList<UserPrize> prizes, JiFenDetail detail) {
		super(activity, prizes, detail);
	}
}
