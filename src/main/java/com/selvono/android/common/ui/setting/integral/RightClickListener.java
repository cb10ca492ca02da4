/*
 * Click handler for the prize center's title bar button. It ignores the tapped view and calls
 * ActivityMineHow.start with the prize center as the context.
 */
package com.selvono.android.common.ui.setting.integral;

import android.view.View;

/**
 * The title bar's "怎么玩" opens the page on how to earn points.
 */
class RightClickListener implements View.OnClickListener {
    final ActivityPrizeCenter activity;

    RightClickListener(ActivityPrizeCenter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityMineHow.start(activity);
    }
}
