/*
 * A ViewPager that neither intercepts nor handles touches, so swiping never changes the page and
 * every touch stays with the page's children; pages change only through setCurrentItem.
 */
package com.selvono.android.common.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that does not follow swipes: its pages change only through setCurrentItem, from the
 * tabs, so that the pages' own lists get every touch.
 */
public class NoSrollViewPager extends ViewPager {

	public NoSrollViewPager(Context context) {
		super(context);
	}

	public NoSrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false leaves every gesture with the child views.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Also false for touches that land on the pager itself, so they pass back to its parent.
		return false;
	}
}
