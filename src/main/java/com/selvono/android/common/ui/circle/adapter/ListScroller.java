/*
 * Opens the comment input footer and, after a fixed 850 ms delay, scrolls the list so the tapped
 * row sits just above the footer. All the work happens in the constructor: it measures the tapped
 * row and the bar heights now, then hands them to a ScrollRunnable posted on a Handler tied to the
 * calling thread's looper.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.app.Activity;
import android.os.Handler;
import android.widget.ListView;

import com.selvono.android.common.ui.base.inputfooter.FooterModule;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

/**
 * List 滚动类
 */
public class ListScroller {
	/**
	 * @param position
	 *            被点击的item位置
	 */
	public ListScroller(Activity activity, FooterModule inputFooter,
			ListView listView, int position, int supportNum) {
		// The child index is the position plus two minus the first visible position; e.g. position
		// 5 with first visible 3 reads child 4. The tapped row must be visible for getChildAt to
		// find it.
		final int position2 = position + 2 - listView.getFirstVisiblePosition();
		int titleBarHeight = activity.getResources().getDimensionPixelSize(
				R.dimen.TitleBarHeight);
		int tabsHeight = activity.getResources().getDimensionPixelSize(
				R.dimen.tabs_height);
		int supportUserHeight = activity.getResources().getDimensionPixelSize(
				R.dimen.lin_support_user_height);
		float clickViewHeight = (float) listView.getChildAt(position2)
				.getHeight();
		int statusBarHeight = ToastUtils.getStatusBarHeight(activity);
		inputFooter.show();
		new Handler().postDelayed(new ScrollRunnable(this, inputFooter,
				clickViewHeight, titleBarHeight, statusBarHeight, tabsHeight,
				supportNum, supportUserHeight, listView, position), 850);
	}

}
