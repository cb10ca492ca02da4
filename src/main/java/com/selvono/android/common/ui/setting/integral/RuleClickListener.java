/*
 * Click handler shared by the prize center's rule rows. It reads the JiFenRule stored as the
 * view's tag and opens the task screen for it; a tag of any other type fails at the cast.
 */
package com.selvono.android.common.ui.setting.integral;

import android.view.View;

import com.selvono.android.common.model.entity.JiFenRule;

/**
 * Opens the task of a tapped row; the row's tag is its JiFenRule.
 */
class RuleClickListener implements View.OnClickListener {
    final ActivityPrizeCenter activity;

    RuleClickListener(ActivityPrizeCenter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityMineInfo.startMineInfo(activity, (JiFenRule) v.getTag());
    }
}
