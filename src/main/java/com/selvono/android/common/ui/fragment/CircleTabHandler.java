/*
 * Moves the advert pager to the fragment's currentAdvert index and highlights its dot whenever any
 * message arrives; the message contents are ignored.
 */
package com.selvono.android.common.ui.fragment;

import android.os.Handler;
import android.os.Message;

	class CircleTabHandler extends Handler {

		final FragmentCircleListActivity activity;

		CircleTabHandler(FragmentCircleListActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			activity.headerPager.setCurrentItem(activity.currentAdvert);
			activity.selectDot(activity.currentAdvert);
		}
	}
