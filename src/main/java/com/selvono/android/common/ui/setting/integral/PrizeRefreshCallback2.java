/*
 * Subclass with no code of its own: every reply is handled by PrizeCallback's methods.
 */
package com.selvono.android.common.ui.setting.integral;

/**
 * The fresh prize list is shown the same way as the kept one.
 */
class PrizeRefreshCallback2 extends PrizeCallback {

    PrizeRefreshCallback2(ActivityJiFenHomePage object) {
        super(object);
    }
}
