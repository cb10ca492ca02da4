/*
 * Focus listener owned by FocusableListAdapter that gives the circle pager the whole screen while
 * a focused view is active. On gaining focus it hides the bottom bar and sets the pager's bottom
 * margin to zero. On losing focus it shows the bar again and restores a bottom margin equal to the
 * main tab bar height.
 */
package com.selvono.android.common.ui.circle;

import android.view.View;

import com.selvono.android.rrsy.R;

class BarFocusListener implements View.OnFocusChangeListener
{
    final FocusableListAdapter owner;

    BarFocusListener(FocusableListAdapter adpt)
    {
        owner = adpt;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            owner.circleActivity.bottomBar.setVisibility(View.GONE);
            // One shared layout params object is changed in both branches, and setLayoutParams is
            // called again so the pager applies the new margin.
            owner.circleActivity.fullScreenParams.setMargins(0, 0, 0, 0);
            owner.circleActivity.pager.setLayoutParams(owner.circleActivity.fullScreenParams);
        }
        else
        {
            owner.circleActivity.bottomBar.setVisibility(View.VISIBLE);
            owner.circleActivity.fullScreenParams.setMargins(0, 0, 0, owner.circleActivity.activity.getResources().getDimensionPixelSize(R.dimen.main_tab_bar));
            owner.circleActivity.pager.setLayoutParams(owner.circleActivity.fullScreenParams);
        }
    }
}
