/*
 * Keeps the advert pager's dot indicator and the fragment's currentAdvert index in step with the
 * selected page; scroll progress and scroll-state changes are ignored.
 */
package com.selvono.android.common.ui.fragment;

import android.support.v4.view.ViewPager;

	class CirclePageChangeListener implements ViewPager.OnPageChangeListener {
		
final FragmentCircleListActivity activity;
		CirclePageChangeListener(FragmentCircleListActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void onPageSelected(int position) {
			activity.selectDot(position);
			activity.currentAdvert = position;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
		
	}
