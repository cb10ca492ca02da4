/*
 * A ViewPager that asks all its ancestors not to intercept on every touch event it sees while
 * intercepting, so drags over it stay with it; the paging itself is left to ViewPager.
 */
package com.selvono.android.common.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The ViewPager of the face panel and the picture viewer. It keeps its swipes: while a finger is
 * down on it, the views around it (a scroll view, the footer) do not take the touch over.
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Parents clear this request at the start and end of each gesture, so it is sent again for
		// every event.
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.onInterceptTouchEvent(event);
	}
}
