/*
 * Keeps the main activity in step with its view pager. On each page selection it updates the title
 * mode and the bottom icons and cancels any toast. Pages 1 and 2 need a login: when logged out, a
 * login screen opens and MainPageLoginCallback loads the content afterwards; otherwise the message
 * fragment loads once and the group fragment refreshes.
 */
package com.selvono.android.common.ui;

import android.support.v4.view.ViewPager;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.ui.launch.LoginActivity;
import com.selvono.android.common.utils.ToastUtils;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {

	final MainActivity mainActivity;

	MainPageChangeListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {

	}

	@Override
	public void onPageSelected(int pos) {
		mainActivity.setTitleMode(pos);
		mainActivity.updateBottomIcons(pos);
		ToastUtils.cancel(mainActivity);

		if (pos == 1 || pos == 2) {
			if (!AppContext.getInstance().getAccountManager().isLoggedIn()) {
				LoginActivity.startWithListener(mainActivity, false, new MainPageLoginCallback(this));
				return;
			}
			// The message fragment loads only when it is ready and not yet loaded, so returning to
			// the page does not reload it.
			if (mainActivity.messageFragment.isReady() && !mainActivity.messageFragment.isLoaded()) {
				mainActivity.messageFragment.load();
			}

			mainActivity.groupFragment.refresh();
		}
	}
}
