/*
 * Main-thread handler for the prize detail pager. It ignores the message's what and payload and
 * always moves the pager to activity.currentPage.
 */
package com.selvono.android.common.ui.setting.integral;

import android.os.Handler;
import android.os.Message;

/**
 * Turns the image pager to the page that the carousel task chose.
 */
class CarouselHandler extends Handler {
    final ActivityPrzeDetail activity;

    CarouselHandler(ActivityPrzeDetail activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.viewPager.setCurrentItem(activity.currentPage);
    }
}
